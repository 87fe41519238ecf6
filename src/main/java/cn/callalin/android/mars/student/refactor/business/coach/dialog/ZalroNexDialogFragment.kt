/*
 * Shows a two-button prompt telling the user a coach must be bound before rating, and logs an
 * event when it is created and when either button is clicked. Cancel only dismisses the dialog.
 * The confirm button dismisses it and then passes its clicked view to onClickListener, which the
 * caller sets before showing.
 */
package cn.callalin.android.mars.student.refactor.business.coach.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View
import app.booking.StatLogger
import jiakaokeyi.app.good.R
import com.zenranix.elrozo.android.dialog.CommonDialog

class ZalroNexDialogFragment : DialogFragment() {

    /**
     * May be null. In that case the confirm button only dismisses the dialog and logs the event.
     */
    var onClickListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatLogger.logEvent("evtetec201605", "绑定教练-弹窗呼出-教练详情页")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CommonDialog(context, R.style.core__base_dialog)
                .apply(context,
                        CommonDialog.CommonDialogBuilder()
                                .setMessage("绑定教练后才可以评价")
                                .setLeftText("取消")
                                .setRightText("立即绑定")
                                .setLeftClickListener(View.OnClickListener {
                                    dismiss()
                                    StatLogger.logEvent("evtetec201605", "绑定教练-取消-绑定弹窗-教练详情页")
                                })
                                .setRightClickListener(View.OnClickListener {
                                    // The dismiss call comes first, so the caller's callback runs
                                    // after the dialog has already started closing.
                                    dismiss()
                                    onClickListener?.onClick(it)
                                    StatLogger.logEvent("evtetec201605", "绑定教练-立即绑定-绑定弹窗-教练详情页")
                                }))
    }
}
