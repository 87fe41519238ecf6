/*
 * Logs an analytics event named after the current subject when the user chooses to continue in the
 * exit confirmation.
 */
package dialog.result

import android.content.DialogInterface
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.KemuStyleManager

internal object ContinueClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        ElrozoUtils.onEvent("${KemuStyleManager.getInstance().kemuStyle.getKemuName()}-难题攻克-关闭对话框-点击继续")
    }
}
