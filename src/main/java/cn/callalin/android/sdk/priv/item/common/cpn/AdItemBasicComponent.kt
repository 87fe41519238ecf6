/*
 * Gives an ad view basic interaction: init makes it clickable and lets it draw, a long press shows
 * debug info for the ad, and release removes the long-click listener.
 */
package cn.callalin.android.sdk.priv.item.common.cpn

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.priv.item.common.DisplayParam
import cn.callalin.android.sdk.priv.util.debug.AdDebugInfo

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdItemBasicComponent(param: DisplayParam) : AdItemComponent(param) {
    override fun init() {
        param.view.isClickable = true
        // Without this, the view's own drawing is skipped.
        param.view.setWillNotDraw(false)
    }

    override fun release() {
        param.view.setOnLongClickListener(null)
    }

    override fun onLongClick() {//长按弹出调试信息
        AdDebugInfo(param.ad, param.adItem, param.adOptions, param.view).show()
    }
}
