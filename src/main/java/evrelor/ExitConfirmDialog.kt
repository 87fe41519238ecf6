/*
 * Asks the user to confirm leaving the school-information flow. Cancel dismisses the dialog. The
 * confirm button passes its click, along with the clicked view, to onClickListener and leaves any
 * further action, including closing, to that listener.
 */
package evrelor

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View
import com.zenranix.elrozo.android.dialog.CommonDialog
import jiakaokeyi.app.good.R

class ExitConfirmDialog : DialogFragment() {
    var onClickListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CommonDialog(context, R.style.core__base_dialog)
                .apply(context, CommonDialog.CommonDialogBuilder()
                .setMessage("确定要退出驾校信息完善吗？")
                .setLeftText("取消")
                .setRightText("确定")
                .setLeftClickListener(View.OnClickListener {
                    dismiss()
                })
                .setRightClickListener(View.OnClickListener {
                    // When no listener is set, the confirm button does nothing.
                    onClickListener?.onClick(it)
                })
        )
    }
}
