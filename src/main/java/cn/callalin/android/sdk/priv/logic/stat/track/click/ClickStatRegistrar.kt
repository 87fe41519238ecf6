package cn.callalin.android.sdk.priv.logic.stat.track.click

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.logic.listener.AdClickListener
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub
import cn.callalin.android.sdk.priv.logic.listener.addAdClickListener
import cn.callalin.android.sdk.priv.logic.stat.track.base.NetworkTrackSender
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType
import cn.callalin.android.sdk.priv.logic.stat.track.base.TrackUrlBuilder

/**
 * 注册点击上报：每次广告点击异步发送 click 类型的外部上报。
 */
object ClickStatRegistrar {
    init {
        AdListenerHub.addAdClickListener(object : AdClickListener {
            override fun onAdClick(ad: Ad, adItem: AdItem) {
                AdGlobals.taskManager.execute {
                    adItem.outsideStatistics?.filter { OsTrackType.click.name == it.type }?.forEach {
                        val url = it.onlineTrack
                        if (StringUtils.isNotEmpty(url)) {
                            NetworkTrackSender(OsTrackType.click).send(TrackUrlBuilder().buildTrackUrl(url!!))
                        }
                    }
                }
            }
        })
    }
}
