package cn.callalin.android.sdk.priv.logic.stat.track.click

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.AdGlobals
import debug.log.AdLogBuilder

/**
 * dpl唤起后检查本应用是否仍在前台（仍有焦点说明第三方app没有真正打开）
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
object DplInspectTracker {
    private const val INSPECT_DELAY_MS = 3000L

    fun startInspect(ad: Ad, adItem: AdItem) {
        AdGlobals.tool.postDelayed({
            val stillInFront = AdGlobals.tool.currentActivity?.hasWindowFocus() == true
            AdLogBuilder().setAd(ad).setAdItem(adItem)
                    .setLog(if (stillInFront) "dpl launched, app still in front" else "dpl launched, app left")
                    .flush()
        }, INSPECT_DELAY_MS)
    }
}
