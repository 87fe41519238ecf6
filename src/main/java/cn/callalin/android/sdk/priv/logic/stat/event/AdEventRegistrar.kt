/*
 * Registers two listeners with AdListenerHub the first time this object is accessed, so shows are
 * only tracked once something has touched AdEventRegistrar. The first listener reports a per-space
 * show event on show and logs the ad's data on dismiss. The second listener acts only on show. It
 * reports, for each ad item, a missed-show-timing event and a bucketed image-download time when
 * the view is already destroyed and its activity is unusable.
 */
package cn.callalin.android.sdk.priv.logic.stat.event

import android.app.Activity
import android.support.annotation.RestrictTo
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.priv.item.adview.AdLifeState
import cn.callalin.android.sdk.priv.logic.listener.AdEventCallback
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub
import cn.callalin.android.sdk.priv.logic.listener.AdListenerRegistry
import cn.callalin.android.sdk.priv.logic.listener.AdViewShowListener
import cn.callalin.android.sdk.priv.logic.load.BuildModel
import debug.log.AdLogBuilder
import ad.util.AdUtils

@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdEventRegistrar {

    /**
     * A Kotlin object's init block runs once, so each listener is registered once per process.
     */
    init {
        AdListenerRegistry.register(AdListenerHub.instance, object : AdViewShowListener, AdEventCallback {
            override fun onShow(adView: AdView, buildModel: BuildModel) {
                // The ad's own id is passed as the space id; trackEventBySpace drops it unless
                // isVersionCode52 accepts that id.
                AdEventStats.trackEventBySpace("开屏广告-开始展示", buildModel.ad.id.toLong())
            }

            override fun onDismiss(adView: AdView, buildModel: BuildModel) {
                AdLogBuilder().setAd(buildModel.ad).logAdData()
            }
        })

        AdListenerRegistry.register(AdListenerHub.instance, object : AdViewShowListener, AdEventCallback {
            override fun onShow(adView: AdView, buildModel: BuildModel) {
                val context = adView.context
                // Views not hosted in an Activity are skipped, because the activity check below
                // needs one.
                if (context !is Activity) return

                // All three must hold: at least one item, the controller already DESTROYED, and
                // the activity reported unusable.
                if (CollectionUtils.isNotEmpty(buildModel.ad.list) && adView.adViewController.lifeState == AdLifeState.DESTROYED && AdUtils.isActivityUnusable(context)) {
                    for (item in buildModel.ad.list) {
                        val adSpaceId = item.adSpaceId
                        val advertId = item.advertId
                        // Both calls end in trackAdEvent, so the actual reporting runs later on
                        // the task manager.
                        AdEventStats.trackAdEvent(AdEventStats.MISSED_SHOW_TIMING, adSpaceId, advertId.toLong())
                        AdEventStats.trackImageTimeout(adSpaceId, advertId.toLong(), item.adItemLogicModel.imageDownloadTime)
                    }
                }
            }

            // Dismissal needs nothing from this listener.
            override fun onDismiss(adView: AdView, buildModel: BuildModel) {}
        })
    }
}
