package cn.callalin.android.sdk.priv.logic.stat.track.click

import android.support.annotation.RestrictTo
import android.view.View
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem

/**
 * 把本地坐标限制在广告视图内
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class ClickLocationAdjuster(private val adOptions: AdOptions?, private val ad: Ad?, private val adItem: AdItem?,
                            private val view: View?, private val location: ClickLocation?) {

    fun adjustClickLocation(): ClickLocation? {
        val result = location?.clone() ?: return null
        val width = view?.width ?: ad?.adLogicModel?.adViewWidth ?: 0
        val height = view?.height ?: ad?.adLogicModel?.adViewHeight ?: 0
        if (width > 0 && height > 0) {
            result.lDownX = result.lDownX.coerceIn(0, width)
            result.lUpX = result.lUpX.coerceIn(0, width)
            result.lDownY = result.lDownY.coerceIn(0, height)
            result.lUpY = result.lUpY.coerceIn(0, height)
        }
        return result
    }
}
