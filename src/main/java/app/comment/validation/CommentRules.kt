/*
 * Validation contract for a comment: a step that sets up the rating, plus checks on the comment
 * text and the selected image paths.
 */
package app.comment.validation

import cn.callalin.android.mars.uicore.view.CustomRatingBar
import ui.list.BaseFragment3

/**
 * 评价规则
 */
interface CommentRules {
    fun applyRating(fragment: BaseFragment3, ratingBar: CustomRatingBar)

    fun isCommentValid(comment: String?): Boolean
    fun isImageListValid(list: List<String>?): Boolean
}
