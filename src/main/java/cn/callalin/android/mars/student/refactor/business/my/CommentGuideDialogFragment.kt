/*
 * Dialog that prompts the user to comment on their school. newInstance stores an EvteTecDetail in
 * the arguments under argumentKey, and onCreate reads it back into evtetecDetail. The comment
 * button calls sendComment, which launches SendCommentActivity with the school-comment place
 * token, id and name, or shows a toast when there is nothing to comment on. Create it through
 * newInstance so the arguments hold the detail.
 */
package cn.callalin.android.mars.student.refactor.business.my

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.my.view.DialogCommentGuideView
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import comment.PlaceTokens
import jiakaokeyi.app.good.R
import app.booking.StatLogger

class CommentGuideDialogFragment : DialogFragment() {

    var evtetecDetail: EvteTecDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // If arguments exist, they must contain the detail, because the cast to a non-null
            // type throws when getSerializable returns null.
            evtetecDetail = args.getSerializable(argumentKey) as EvteTecDetail
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.core__dialog)
        val view = DialogCommentGuideView.loadFromContext(context)
        dialog.setContentView(view as View)

        view.ivClose.setOnClickListener { dismiss() }
        view.tvComment.setOnClickListener {
            StatLogger.logEvent("evtetec201605", "我的-科四弹窗-驾校评价")
            sendComment(evtetecDetail)
        }
        return dialog
    }

    fun sendComment(detail: EvteTecDetail?) {
        // The id must be positive: a null detail or an id of 0 takes the toast branch.
        if (detail != null && detail.evtetecId > 0) {
            val data = ExtraCommentData()
            data.placeToken = PlaceTokens.SCHOOL_COMMENT
            data.topicId = detail.evtetecId
            data.name = detail.name
            // Launches from the app's current activity rather than the fragment's own host.
            SendCommentActivity.LAUNCHER.launch(CallalinConfig.getCurrentActivity(), data)
        } else {
            UiThreadUtils.toast("不能评价该驾校！")
        }
        // Dismisses in both branches, so the dialog always closes after a tap.
        dismiss()
    }

    companion object {
        /**
         * The one key shared by newInstance and onCreate.
         */
        val argumentKey = "evteTecDetail"

        fun newInstance(evteTecDetail: EvteTecDetail): CommentGuideDialogFragment {
            val args = Bundle()
            args.putSerializable(CommentGuideDialogFragment.argumentKey, evteTecDetail)
            val fragment = CommentGuideDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
