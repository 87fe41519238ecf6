package cn.callalin.android.sdk.priv.logic.stat.track.view

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem

/**
 * 跟踪一个条目时执行的检查：发送该条目的展示上报
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class GuidePopupChecker {

    fun check(ad: Ad, adItem: AdItem) {
        ViewTracker().trackView(ad, adItem, null)
    }
}
