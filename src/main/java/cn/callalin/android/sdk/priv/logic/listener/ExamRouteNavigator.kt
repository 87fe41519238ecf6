package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType
import debug.log.AdLogBuilder

/**
 * 上报请求的开始、成功和失败记入广告日志
 */
object ExamRouteNavigator {
    fun notifyTrackStart(hub: AdListenerHub, type: OsTrackType, url: String) {
        AdLogBuilder().debug().setTag("track").setLog("start " + type.name + ":" + url).flush()
    }

    fun notifyTrackSuccess(hub: AdListenerHub, type: OsTrackType, url: String) {
        AdLogBuilder().debug().setTag("track").setLog("success " + type.name + ":" + url).flush()
    }

    fun notifyTrackError(hub: AdListenerHub, type: OsTrackType, url: String) {
        AdLogBuilder().error().setTag("track").setLog("error " + type.name + ":" + url).flush()
    }
}
