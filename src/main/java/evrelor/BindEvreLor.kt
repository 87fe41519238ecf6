/*
 * Shows a two-button prompt saying a school must be bound before it can be reviewed. Cancel closes
 * the prompt, and bind hands control to the caller's OnBindConfirmListener. Opening, cancelling
 * and binding each log a StatLogger event under one shared event id.
 */
package evrelor

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View
import app.booking.StatLogger
import com.zenranix.elrozo.android.dialog.CommonDialog
import jiakaokeyi.app.good.R

class BindEvreLor : DialogFragment() {
    var listener: OnBindConfirmListener? = null

    /**
     * Takes a non-null listener, whereas assigning the listener property directly also accepts
     * null.
     */
    fun setListenerNonNull(listener: OnBindConfirmListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The open event is logged from onCreate rather than from a click, so it is counted each
        // time the fragment is created.
        StatLogger.logEvent("evtetec201605", "绑定驾校-弹窗呼出-驾校详情页")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CommonDialog(context, R.style.core__base_dialog)
                .apply(context, CommonDialog.CommonDialogBuilder()
                .setTitle("评价驾校")
                .setMessage("只有绑定该驾校，才能进行评价哦~")
                .setLeftText("取消")
                .setRightText("绑定")
                .setLeftClickListener(View.OnClickListener {
                    dismiss()
                    StatLogger.logEvent("evtetec201605", "绑定驾校-取消-绑定弹窗-驾校详情页")
                })
                .setRightClickListener(View.OnClickListener {
                    // Only the cancel button calls dismiss here. The bind button notifies the
                    // listener, if one is set, and then logs.
                    listener?.onConfirm()
                    StatLogger.logEvent("evtetec201605", "绑定驾校-立即绑定-绑定弹窗-驾校详情页")
                })
        )
    }

    interface OnBindConfirmListener {
        fun onConfirm()
    }
}
