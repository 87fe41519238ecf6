/*
 * Runs a database update flow inside one dialog that cannot be cancelled. Each screen method
 * clears the root layout and fills it with a different screen: a confirm screen with the update
 * text, a no-update screen, or a progress screen that also covers completion and failure. Each
 * screen method first checks that the context unwraps to an activity that is not finishing. It
 * then inflates its layout into contentLayout, wires the buttons and calls show(), so the same
 * instance can switch screens while it is visible. Callers drive progress by calling again with
 * the current percentage.
 */
package app.dialog.update

import callback.Callback
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.support.annotation.StyleRes
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.update.manager.UpdateStats
import com.zenranix.elrozo.android.db.update.data.UpdatePatchInfo
import jiakaokeyi.app.good.R

/**
 * One dialog that swaps its content between the info, "none" and progress screens. index is the
 * 0-based position within patchList and is shown as the counter.
 */
class UpdateDialog(
        context: Context,
        val patchList: List<UpdatePatchInfo>?,
        private var index: Int,
        @StyleRes themeResId: Int = R.style.elrozo__dialog
) : Dialog(context, themeResId) {

    /**
     * Built once with the dialog and reused as the content view. Each screen method empties it
     * before inflating, so only one screen layout is attached at a time.
     */
    val contentLayout = LinearLayout(context)

    fun getIndex(): Int = index

    /**
     * Changing the index does not redraw the dialog; the new counter appears on the next progress
     * or error call.
     */
    fun setIndex(index: Int) {
        this.index = index
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With both flags off, the back button and outside taps cannot close the dialog, so only
        // the buttons the screen methods wire can dismiss it.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        // onCreate runs on the first show(), after a screen method has already filled
        // contentLayout, so that first screen appears straight away.
        this.setContentView(contentLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun showConfirm(infoContent: String?, isSilentMode: Boolean, updateCallback: Callback<Unit>) {
        if (isActivityFinishing()) {
            return
        }
        contentLayout.removeAllViews()
        val infoView = View.inflate(context, R.layout.elrozo_db_update_dialog_info, contentLayout)
        val contentTv = infoView.findViewById<TextView>(R.id.content)
        contentTv.text = infoContent
        // In silent mode the callback runs before the dialog is shown and no button listeners are
        // set, so the info screen's buttons do nothing.
        if (isSilentMode) {
            updateCallback.invoke()
            show()
        } else {
            // The OK button runs the callback but does not dismiss the dialog. The close button
            // does dismiss it and also records a stats event.
            infoView.findViewById<View>(R.id.ok_btn).setOnClickListener(OkListener(updateCallback))
            infoView.findViewById<View>(R.id.close).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    UpdateStats.recordUpdateEvent("题库更新", "暂不更新", "更新失败")
                    this@UpdateDialog.dismiss()
                }
            })
            show()
        }
    }

    fun showNoUpdate() {
        if (isActivityFinishing()) {
            return
        }
        contentLayout.removeAllViews()
        val infoView = View.inflate(context, R.layout.elrozo_db_update_dialog_none, contentLayout)
        infoView.findViewById<View>(R.id.ok_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@UpdateDialog.dismiss()
            }
        })
        show()
    }

    private fun isActivityFinishing(): Boolean {
        val activity = findActivity(context)
        // A context that has no Activity anywhere in its wrapper chain counts as finishing, so no
        // screen is shown for it.
        return activity == null || activity.isFinishing
    }

    private fun findActivity(context: Context?): Activity? {
        if (context == null) {
            return null
        }
        if (context is Activity) {
            return context
        }
        return if (context is ContextWrapper) {
            // Unwraps one ContextWrapper layer per call and stops at an Activity or at a context
            // that is not a wrapper.
            findActivity(context.baseContext)
        } else null
    }

    fun setProgress(progress: Int, success: Boolean, retryCallback: Callback<Unit>?) {
        // Uses the same default failure text as setProgressWithFlag and differs from it only in
        // the flag it passes.
        showErrorMessage(progress, success, "更新失败，试题或网络出逃了···", false, retryCallback)
    }

    fun setProgressWithFlag(progress: Int, success: Boolean, showExit: Boolean, retryCallback: Callback<Unit>?) {
        // showExit is passed on as retryAfterExit, which is the flag that allows the completed
        // screen to appear at 100.
        showErrorMessage(progress, success, "更新失败，试题或网络出逃了···", showExit, retryCallback)
    }

    fun showErrorMessage(progress: Int, success: Boolean, failureMsg: String?, retryAfterExit: Boolean, retryCallback: Callback<Unit>?) {
        if (isActivityFinishing()) {
            return
        }
        contentLayout.removeAllViews()
        val progressView = View.inflate(context, R.layout.elrozo_db_update_dialog_updating, contentLayout)
        val progressTv = progressView.findViewById<TextView>(R.id.progress)
        val progressBar = progressView.findViewById<ProgressBar>(R.id.progress_bar)
        val totalSizeTv = progressView.findViewById<TextView>(R.id.total_size)
        val contentTv = progressView.findViewById<TextView>(R.id.content)
        val closeView = progressView.findViewById<View>(R.id.close)
        val okBtn = progressView.findViewById<TextView>(R.id.ok_btn)

        // A null list counts as one patch. For example, index 1 of three patches shows 2/3, and
        // index 0 with no list shows 1/1.
        val total = patchList?.size ?: 1
        totalSizeTv.text = "${index+1}/$total"
        progressTv.text = progress.toString()
        // The value goes into both the text and the bar without clamping. The completion check
        // below uses >= 100, so values above 100 also count as done.
        progressBar.progress = progress
        if (success) {
            // The finished screen also needs retryAfterExit. setProgress always passes false, so
            // at 100 it keeps the downloading text and shows no buttons.
            if (progress >= 100 && retryAfterExit) {
                contentTv.text = "更新完成，祝练习愉快早日拿本。"
                okBtn.visibility = View.VISIBLE
                okBtn.text = "好的"
                okBtn.setOnClickListener {
                    this@UpdateDialog.dismiss()
                }
                closeView.visibility = View.GONE
            } else {
                contentTv.text = "正在为您下载最新题库，请稍等。"
                okBtn.visibility = View.GONE
                closeView.visibility = View.GONE
            }
        } else {
            // A null message falls back to the same default text that setProgress passes.
            contentTv.text = failureMsg ?: "更新失败，试题或网络出逃了···"
            closeView.visibility = View.VISIBLE
            // This close button only dismisses the dialog; unlike close on the confirm screen, it
            // records no stats event.
            closeView.setOnClickListener {
                this@UpdateDialog.dismiss()
            }
            okBtn.visibility = View.VISIBLE
            okBtn.text = "再试一次"
            // Retry leaves the dialog open. With a null callback the button still shows but does
            // nothing.
            okBtn.setOnClickListener(RetryListener(retryCallback))
        }
        // Runs on every progress or error call, after the new screen has been put in place.
        show()
    }

    private class OkListener(private val callback: Callback<Unit>) : View.OnClickListener {
        override fun onClick(v: View) {
            callback.invoke()
        }
    }

    private class RetryListener(private val callback: Callback<Unit>?) : View.OnClickListener {
        override fun onClick(v: View) {
            callback?.invoke()
        }
    }

}
