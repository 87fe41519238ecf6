/*
 * Shows a two-button notice that the current location could not be obtained. Both buttons dismiss
 * the dialog, and only the right one then forwards its click to confirmListener.
 */
package cn.callalin.android.mars.student.refactor.business.apply.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.zenranix.elrozo.android.dialog.CommonDialog
import com.zenranix.elrozo.android.dialog.SafeDialogFragment

import jiakaokeyi.app.good.R

class LocationFailDialog : SafeDialogFragment() {
    
    /**
     * Optional; while it is null, the right button only dismisses.
     */
    var confirmListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CommonDialog(context, R.style.core__base_dialog)
                .apply(context, CommonDialog.CommonDialogBuilder()
                        .setMessage("无法获取当前定位")
                        .setLeftText("取消")
                        .setRightText("去定位")
                        .setLeftClickListener {
                            dismiss()
                        }
                        .setRightClickListener {
                            // The dialog is dismissed before the listener runs, so the listener
                            // acts with the dialog already closing.
                            dismiss()
                            confirmListener?.onClick(it)
                        })
    }
}
