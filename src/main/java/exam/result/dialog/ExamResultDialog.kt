/*
 * Shows a full-screen dialog with a title and message about an exam result, plus a cancel button
 * and a share button. The companion show sets the title, content and listener fields on a new
 * instance before handing it to DialogFragmentShower. bindViews reads those fields when the dialog
 * is built, so they must be set first. Pressing share calls the listener and then
 * ExamResultDialogManager.markShared, after which the manager offers no further result dialogs.
 */
package exam.result.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import jiakaokeyi.app.good.R
import app.dialog.manager.DialogFragmentShower

class ExamResultDialog : DialogFragment() {

    private var title: String? = null
    private var content: String? = null
    private var listener: ExamResultShareListener? = null

    /**
     * Builds a plain Dialog with the elrozo__dialog style instead of the default one. It removes
     * the decor view padding and sets both window dimensions to MATCH_PARENT so the layout covers
     * the whole screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.elrozo__dialog)
        val view = View.inflate(activity, R.layout.exam_result_dialog, null)
        bindViews(view)
        dialog.setContentView(view)
        val window = dialog.window
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attributes
        return dialog
    }

    private fun bindViews(view: View) {
        val titleTxt = view.findViewById<TextView>(android.support.v4.R.id.title)
        val contentTxt = view.findViewById<TextView>(R.id.content)
        val cancel = view.findViewById<Button>(R.id.btn_exam_share_cancel)
        val ok = view.findViewById<Button>(R.id.btn_exam_share_ok)
        titleTxt.text = title
        contentTxt.text = content
        // Cancel does not store the shared flag, so ExamResultDialogManager can offer the dialog
        // again after a later exam.
        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                ElrozoUtils.onEvent("考试结果页-弹窗取消")
            }
        })
        // The listener runs first, then the shared flag is stored, then the dialog closes. After
        // markShared, every ExamResultDialogManager.showResult call answers false without looking
        // at scores.
        ok.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onShare()
                ExamResultDialogManager.markShared()
                dismiss()
                ElrozoUtils.onEvent("考试结果页-弹窗分享")
            }
        })
    }

    /**
     * Committing a fragment after the host has saved its state throws IllegalStateException. In
     * that case the exception is only logged and the dialog is not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            Log.i("ExamResultDialog", "project in background")
        }
    }


    companion object {

        /**
         * @param title   标题
         * @param content 内容
         */
        fun show(context: Context,
                 fm: FragmentManager,
                 title: String,
                 content: String,
                 listener: ExamResultShareListener? = null) {
            val dialog = ExamResultDialog()
            dialog.title = title
            dialog.content = content
            dialog.listener = listener
            DialogFragmentShower.show(context, dialog, fm)
            ElrozoUtils.onEvent("考试结果页-弹窗展示次数")
        }
    }
}
