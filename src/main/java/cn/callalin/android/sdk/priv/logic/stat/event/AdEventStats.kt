/*
 * Reports ad events by sending each one to OortBridgeUtils.onEvent under EVENT_CATEGORY and
 * mirroring it into an AdLogBuilder line tagged TRACK_TYPE. The entry points differ in how they
 * build the event name and in the gates they apply. trackEventBySpace and logAdEvent need
 * isVersionCode52, logAdEvent and logEventById need positive ids, and logEvent needs a non-null
 * name. Only trackAdEvent hops to AdGlobals.taskManager; the others run on the caller's thread.
 * The space id is narrowed with toInt() for logging, so values beyond Int range wrap.
 */
package cn.callalin.android.sdk.priv.logic.stat.event

import android.support.annotation.RestrictTo
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils
import cn.callalin.android.sdk.priv.data.AdGlobals
import debug.log.AdLogBuilder
import ad.util.AdUtils

/**
 * 打点
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdEventStats {
    /**
     * Tag attached to every log line written here.
     */
    private const val TRACK_TYPE = "打点"
    /**
     * Event names that callers pass to trackAdEvent.
     */
    const val IMAGE_DOWNLOAD_FAILED = "图片下载失败"
    const val MISSED_SHOW_TIMING = "错过展示时机"
    const val IMAGE_RATIO_ERROR = "图片比例异"
    const val SHOW_SUCCESS = "展示成功"
    const val SPLASH_CLOSED = "开屏关闭"
    const val USER_CLICK_CLOSE = "用户点击关闭"
    const val AV_CATEGORY = "AV"
    const val AC_CATEGORY = "AC"
    /**
     * Category used for every onEvent call.
     */
    private const val EVENT_CATEGORY = "advert"

    fun trackEventBySpace(event: String, adSpaceId: Long) {
        if (AdUtils.isVersionCode52(adSpaceId)) {
            OortBridgeUtils.onEvent(EVENT_CATEGORY, event, null, 0L)
            AdLogBuilder()
                    .setAdSpaceId(adSpaceId.toInt())
                    .setTag(TRACK_TYPE)
                    .setLog(event)
                    .flush()
        }
    }

    /**
     * JvmOverloads gives Java a two-argument form with advertId 0, for which logAdEvent skips the
     * per-advert event.
     */
    @JvmOverloads
    fun trackAdEvent(name: String, adSpaceId: Long, advertId: Long = 0L) {
        AdGlobals.taskManager.execute { logAdEvent(name, adSpaceId, advertId) }
    }

    /**
     * 跟踪广告下载的时间，分位展示
     */
    fun trackImageTimeout(adSpaceId: Long, advertId: Long, imageDownloadTime: Long) {
        // Bounds are half-open: 499 goes to the first bucket, 500 to the second, 1999 to the third
        // and 2000 to the last; negative times fall into the first.
        val eventName = " 错过展示时间 - " + if (imageDownloadTime < 500) {
            "[0-500ms)"
        } else if (imageDownloadTime < 1000) {
            "[500ms-1s)"
        } else if (imageDownloadTime < 2000) {
            "[1-2s)"
        } else {
            "[2s-无穷)"
        }
        // The log line keeps the raw milliseconds, while the reported event carries only the
        // bucket label.
        AdLogBuilder().setAdSpaceId(adSpaceId.toInt()).setTag(TRACK_TYPE).setLog(eventName + "," + imageDownloadTime).flush()
        trackAdEvent(eventName, adSpaceId, advertId)
    }

    private fun logAdEvent(event: String, adSpaceId: Long, advertId: Long) {
        if (AdUtils.isVersionCode52(adSpaceId)) {
            // Space id 12 with advertId 0 sends one event; if both ids are positive, two separate
            // events are sent.
            if (adSpaceId > 0) {
                val eventName = "广告位$adSpaceId-$event"
                OortBridgeUtils.onEvent(EVENT_CATEGORY, eventName, null, 0L)
                AdLogBuilder().setAdSpaceId(adSpaceId.toInt()).setTag(TRACK_TYPE).setLog(eventName).flush()
            }
            if (advertId > 0) {
                val eventName = "广告$advertId-$event"
                OortBridgeUtils.onEvent(EVENT_CATEGORY, eventName, null, 0L)
                AdLogBuilder().setAdSpaceId(adSpaceId.toInt()).setTag(TRACK_TYPE).setLog(eventName).flush()
            }
        }
    }

    fun trackClickClose(adSpaceId: Long) {
        logEventById("点击关闭", adSpaceId)
    }

    private fun logEventById(event: String, adSpaceId: Long) {
        // Zero or negative space ids are dropped without reporting.
        if (adSpaceId > 0) {
            val eventName = "$event-$adSpaceId"
            OortBridgeUtils.onEvent(EVENT_CATEGORY, eventName, null, 0L)
            AdLogBuilder().setAdSpaceId(adSpaceId.toInt()).setTag(TRACK_TYPE).setLog(eventName).flush()
        }
    }

    /**
     * 简单的打点
     */
    fun trackNamedEvent(name: String) {
        // Reported with space id 0 and no version or id gate.
        logEvent(0, name)
    }

    fun logEvent(adSpaceId: Long, eventName: String?) {
        // A null name is silently ignored; this path never checks isVersionCode52.
        if (eventName != null) {
            OortBridgeUtils.onEvent(EVENT_CATEGORY, eventName, null, 0L)
            AdLogBuilder().setAdSpaceId(adSpaceId.toInt()).setTag(TRACK_TYPE).setLog(eventName).flush()
        }
    }

}
