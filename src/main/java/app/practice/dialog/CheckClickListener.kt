/*
 * Click handler that only reports an analytics event whose name includes the current kemu style's
 * kemuName; it changes no state.
 */
package app.practice.dialog

import android.view.View
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.KemuStyleManager

internal object CheckClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        val style = KemuStyleManager.getInstance().safeKemuStyle
        ElrozoUtils.onEvent("首页顺序练习-${style.kemuName}-添加非考题")
    }
}
