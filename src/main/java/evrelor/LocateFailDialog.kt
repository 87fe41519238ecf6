/*
 * Says that navigation is impossible because the current location is unavailable, and offers
 * cancel or an immediate locate. Cancel dismisses the dialog. The locate button forwards the
 * clicked view to onClickListener and does nothing when that listener is null.
 */
package evrelor

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View
import com.zenranix.elrozo.android.dialog.CommonDialog
import jiakaokeyi.app.good.R

class LocateFailDialog : DialogFragment() {
    var onClickListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CommonDialog(context, R.style.core__base_dialog)
                .apply(context, CommonDialog.CommonDialogBuilder()
                .setMessage("无法获取当前定位，无法导航")
                .setLeftText("取消")
                .setRightText("立即定位")
                .setLeftClickListener(View.OnClickListener {
                    dismiss()
                })
                .setRightClickListener(View.OnClickListener {
                    onClickListener?.onClick(it)
                })
        )
    }
}
