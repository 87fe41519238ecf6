/*
 * Hosts the comment form. It reads ExtraCommentData from the arguments and chooses comment rules
 * by whether images are to be sent. It then hands the view, this fragment and the rules to a
 * SendCommentPresenter, which binds the data. Image picker results come back through
 * onActivityResult and go to the presenter; a cancelled or empty pick leaves the screen through
 * onBackPressed.
 */
package cn.callalin.android.mars.student.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.student.refactor.business.comment.view.FragmentSendCommentView
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.mvp.presenter.SendCommentPresenter
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import app.comment.validation.CommentRules
import app.comment.validation.DefaultCommentRules
import app.comment.validation.LenientCommentRules
import ui.list.BaseFragment3
import jiakaokeyi.app.good.R
import kotlin.jvm.JvmStatic
import app.booking.StatLogger

class SendCommentFragment: BaseFragment3() {

    private lateinit var view: FragmentSendCommentView
    private lateinit var presenter: SendCommentPresenter

    override fun getStatName(): String {
        return "发表评价"
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_send_comment
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        var extraData: ExtraCommentData? = null
        arguments?.let {
            // The cast is non-nullable, so arguments that lack this key throw instead of leaving
            // extraData null.
            extraData = it.getSerializable(SendCommentActivity.getExtraCommentDataKey()) as ExtraCommentData
        }

        view = contentView.findViewById(R.id.view)
        val imageStrategy = createImageStrategy(extraData)
        // presenter is lateinit and assigned only here, so onActivityResult depends on onInflated
        // having run first.
        presenter = SendCommentPresenter(view, this, imageStrategy)
        presenter.bindComment(extraData)

        StatLogger.logEvent("evtetec201605", "页面-发表评价页")
    }

    /**
     * 要发送图片时使用 [DefaultCommentRules]，否则使用 [LenientCommentRules]
     */
    private fun createImageStrategy(extraCommentData: ExtraCommentData?): CommentRules {
        if (extraCommentData == null) {
            return LenientCommentRules()
        }

        return if (extraCommentData.isToSendImage()) DefaultCommentRules()
                else LenientCommentRules()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Any result for this request other than RESULT_OK with data, such as backing out of
            // the picker, closes the screen.
            REQUEST_CODE_SELECT_IMAGE -> if (resultCode == Activity.RESULT_OK && data != null) {
                // If the extra is missing, null is passed on to setImagePaths.
                val imagePaths = data.getStringArrayListExtra("image_selected")
                presenter.setImagePaths(imagePaths)
            } else {
                activity?.onBackPressed()
            }
        }
    }

    companion object {
        private var REQUEST_CODE_SELECT_IMAGE = 1

        @JvmStatic
        val selectImageRequestCode
            get() = REQUEST_CODE_SELECT_IMAGE
    }
}
