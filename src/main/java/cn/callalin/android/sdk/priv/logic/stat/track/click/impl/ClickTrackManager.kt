package cn.callalin.android.sdk.priv.logic.stat.track.click.impl

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType
import cn.callalin.android.sdk.priv.logic.stat.track.base.OutsideStatisticsTracker
import cn.callalin.android.sdk.priv.logic.stat.track.click.ClickLocation
import cn.callalin.android.sdk.priv.logic.stat.track.click.ClickTrackListener

/**
 * 点击上报：发送 click 类型的外部统计（调用方已在后台线程）
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
object ClickTrackManager : ClickTrackListener {
    override fun trackClick(ad: Ad, adItem: AdItem, position: Int, location: ClickLocation?, fromThird: Boolean, adOptions: AdOptions) {
        OutsideStatisticsTracker(adItem, OsTrackType.click).track()
    }
}
