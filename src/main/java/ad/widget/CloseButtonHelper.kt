/*
 * Sets up or clears a close control on a TextView, depending on whether the handler's original ad
 * is closeable. A closeable ad gets a close icon as the right compound drawable and a click
 * listener that calls fireClose2(true, true). Any other ad has both cleared, so a reused view does
 * not keep an earlier ad's close control.
 */
package ad.widget

import android.graphics.drawable.Drawable
import android.support.annotation.RestrictTo
import android.view.View
import android.widget.TextView
import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.priv.data.AdGlobals

@RestrictTo(RestrictTo.Scope.LIBRARY)
object CloseButtonHelper {
    fun bindCloseButton(handler: AdItemHandler, view: TextView?) {
        val drawable: Drawable?
        val listener: View.OnClickListener?
        if (handler.originalAd.closeable) {
            drawable = AdGlobals.context.resources.getDrawable(R.drawable.adsdk__flow_new_2_close)
            // setCompoundDrawables draws with the drawable's own bounds, so they are set
            // explicitly to 22 by 14 dp in pixels.
            val width = DimensionUtils.dip2px(22f)
            val height = DimensionUtils.dip2px(14f)
            drawable!!.setBounds(0, 0, width, height)
            listener = CloseButtonHelper.CloseClickListener(handler)
        } else {
            drawable = null
            listener = null
        }
        // With a null view nothing is bound.
        view?.setCompoundDrawables(null, null, drawable, null)
        view?.setOnClickListener(listener)
    }

    private class CloseClickListener(private val handler: AdItemHandler) : View.OnClickListener {
        override fun onClick(v: View) {
            handler.fireClose2(true, true)
        }
    }
}
