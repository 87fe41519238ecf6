/*
 * Strict comment rules. Applying the rating also opens an image picker. The text and image checks
 * each show a toast and return false on failure.
 */
package app.comment.validation

import android.content.Intent
import cn.callalin.android.album.library.activity.SelectImageActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.ui.fragment.SendCommentFragment
import cn.callalin.android.mars.uicore.view.CustomRatingBar
import ui.list.BaseFragment3
import java.util.regex.Pattern

class DefaultCommentRules : CommentRules {
    override fun applyRating(fragment: BaseFragment3, ratingBar: CustomRatingBar) {
        // 选择图片
        val intent = Intent(CallalinConfig.getCurrentActivity(), SelectImageActivity::class.java)
        // Passes 9 under the image_select_count extra. The result comes back to the fragment under
        // SendCommentFragment.selectImageRequestCode.
        intent.putExtra("image_select_count", 9)
        fragment.startActivityForResult(intent, SendCommentFragment.selectImageRequestCode)

        // Rating starts at 5 here, while LenientCommentRules starts it at 0.
        ratingBar.setCurrentRating(5)
    }

    override fun isCommentValid(comment: String?): Boolean {
        if (comment == null) {
            UiThreadUtils.toast("最少评论8个字，您的评论将是其他考生的重要参考")
            return false
        }
        // Trims characters at or below space, so "  abc  " counts as 3 and fails the 8-character
        // minimum.
        if (comment.trim { it <= ' ' }.length < 8) {
            UiThreadUtils.toast("最少评论8个字，您的评论将是其他考生的重要参考")
            return false
        }
        // matches() needs the whole untrimmed string to be digits. "12345678" fails, but "
        // 12345678" has a space and passes this check.
        val matcher = Pattern.compile("[0-9]*").matcher(comment)
        if (matcher.matches()) {
            UiThreadUtils.toast("亲，请认真填写，凑字数不行哦")
            return false
        }
        // The maximum is also measured after trimming, so padding spaces never push a comment over
        // 300.
        if (comment.trim { it <= ' ' }.length > 300) {
            UiThreadUtils.toast("最多评论300个字，您的评论将是其他考生的重要参考")
            return false
        }
        return true
    }

    override fun isImageListValid(list: List<String>?): Boolean {
        // A null list fails silently with no toast, unlike an empty one.
        if (list == null) return false
        if (CollectionUtils.isEmpty(list)) {
            UiThreadUtils.toast("请选择图片！")
            return false
        }
        return true
    }
}
