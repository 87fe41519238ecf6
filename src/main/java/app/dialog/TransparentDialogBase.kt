/*
 * A base for dialog fragments that all use the transparent dialog theme returned by getTheme.
 */
package app.dialog

import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import jiakaokeyi.app.good.R

abstract class TransparentDialogBase : SafeDialogFragment() {

    override fun getTheme(): Int {
        return R.style.mars_transparent_dialog
    }
}
