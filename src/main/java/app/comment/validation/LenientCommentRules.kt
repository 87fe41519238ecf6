/*
 * Relaxed comment rules. The rating starts at 0 and no image picker opens. Text goes through the
 * same minimum, digits-only and 300-character checks as the default rules. Any image list passes,
 * even null.
 */
package app.comment.validation

import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.uicore.view.CustomRatingBar
import ui.list.BaseFragment3
import java.util.regex.Pattern

class LenientCommentRules : CommentRules {
    override fun applyRating(fragment: BaseFragment3, ratingBar: CustomRatingBar) {
        ratingBar.setCurrentRating(0)
    }

    override fun isCommentValid(comment: String?): Boolean {
        if (comment == null) {
            UiThreadUtils.toast("最少评论8个字，您的评论将是其他考生的重要参考")
            return false
        }
        if (comment.trim { it <= ' ' }.length < 8) {
            UiThreadUtils.toast("最少评论8个字，您的评论将是其他考生的重要参考")
            return false
        }
        // An empty string cannot reach this check, because the length check rejects it first. So
        // [0-9]* here only rejects non-empty text made entirely of digits.
        val matcher = Pattern.compile("[0-9]*").matcher(comment)
        if (matcher.matches()) {
            UiThreadUtils.toast("亲，请认真填写，凑字数不行哦")
            return false
        }
        if (comment.trim { it <= ' ' }.length > 300) {
            UiThreadUtils.toast("最多评论300个字，您的评论将是其他考生的重要参考")
            return false
        }
        return true
    }

    override fun isImageListValid(list: List<String>?): Boolean {
        return true
    }
}
