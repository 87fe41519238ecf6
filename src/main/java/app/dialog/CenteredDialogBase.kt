/*
 * A base for dialog fragments whose window is centred, as wide as the screen and as tall as its
 * content. Subclasses override padding to inset the content by the same number of pixels on the
 * left and right.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import jiakaokeyi.app.good.R

abstract class CenteredDialogBase : SafeDialogFragment() {

    open val padding: Int
        get() = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.elrozo__dialog)

        dialog.window?.let { window ->
            window.setGravity(Gravity.CENTER)
            // View padding is in pixels, so a subclass that returns 16 gets 16 px on each side,
            // not 16 dp.
            window.decorView.setPadding(padding, 0, padding, 0)
            window.attributes = window.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }

        return dialog
    }
}
