package ad.splash

import android.support.annotation.RestrictTo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.sdk.advert.ad.AdEventListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.data.ProxyData
import cn.callalin.android.sdk.priv.data.ProxyDataReporter
import cn.callalin.android.sdk.priv.logic.stat.event.AdEventStats
import cn.callalin.android.sdk.priv.logic.stat.track.base.AdTrackScheduler
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType

import ad.util.AdUtils
import app.advert.base.AdLoader
import app.advert.base.NetListener
import app.ad.params.AdViewParams
import ad.splash2.SplashCallback
import ad.splash2.SplashLoaderImpl

@RestrictTo(RestrictTo.Scope.LIBRARY)
class SplashAdLoader : AdLoader() {

    /**
     * Shared by the click, time-over and skip callbacks, so only the first of them dismisses and
     * closes the ad.
     */
    private var hasClosed: Boolean = false

    override fun <T : AdListener> loadAd(adView: AdView, listener: T?, params: AdViewParams,
            adItemHandlers: List<AdItemHandler>, netListener: NetListener): Boolean {
        // Only the first handler's item is used; an empty list throws here.
        val adItem = adItemHandlers[0].adItem
        val config = SplashImageConfig(adItem)
        // An invalid config returns false before anything is tracked or started; every other path
        // returns true.
        if (!config.isValid) {
            return false
        }
        val appId = config.appId
        val secondId = config.secondId
        val activity = CallalinConfig.getCurrentActivity()
        // With no live activity the view is destroyed and the error goes to the listener, yet true
        // is returned, so the item counts as handled.
        if (!AdUtils.isContextAlive(activity)) {
            adView.destroy()
            if (listener != null) {
                listener.onReceiveError(RuntimeException("Startup show fail for bad context"))
            }
            return true
        }

        AdEventStats.trackNamedEvent("头条开屏${adItem.advertId}-拉取")

        netListener.onLoadStart()
        val splashLoader = SplashLoaderImpl()
        // appId and secondId are assumed non-null once the config is valid; a null here throws.
        splashLoader.load(appId!!, secondId!!, activity, 2000, object : SplashCallback {

            override fun onLoaded(splashView: View, proxyData: ProxyData?) {
                netListener.onShown()

                if (listener != null) {
                    listener.onAdLoaded(adItemHandlers)
                }

                // 将真正的开屏view加到容器中
                adView.removeAllViews()
                LayoutInflater.from(activity).inflate(R.layout.adsdk__ad_startup_image_toutiao, adView)
                adView.findViewById<ViewGroup>(R.id.topContainer).addView(splashView)

                // 按广告选项设置底部图片
                val adOptions = params.adOptions
                val imageBottomView = adView.findViewById<AdImageView>(R.id.imageBottomView)
                AdUtils.applyStartupBottomImage(adOptions, imageBottomView)

                AdEventStats.trackNamedEvent("头条开屏${adItem.advertId}-拉取成功")
                ProxyDataReporter.report(adItem.adSpaceId, adItem.advertId, adItem.resourceId, proxyData)
            }

            override fun onFailed(ex: RuntimeException) {
                // 头条开屏失败
                loadOurAd(adView, params, listener)
                AdEventStats.trackNamedEvent("头条开屏${adItem.advertId}-拉取失败")
            }

            override fun onAdClicked(clickType: Int) {
                if (!hasClosed) {
                    hasClosed = true
                    // Click type 4 dismisses at once; any other type reports leaving the app and
                    // dismisses 500 ms later.
                    if (clickType == 4) {
                        listener?.onAdDismiss()
                        (listener as? AdEventListener)?.onClose(CloseType.CLICK_AD_ITEM)
                    } else {
                        listener?.onLeaveApp()
                        UiThreadUtils.postDelayed2(Runnable {
                            listener?.onAdDismiss()
                            (listener as? AdEventListener)?.onClose(CloseType.CLICK_AD_ITEM)
                        }, 500)
                    }

                    // 转发点击统计
                    val trackScheduler = AdTrackScheduler(adItem, OsTrackType.click)
                    trackScheduler.scheduleTrack()

                    AdEventStats.trackNamedEvent("头条开屏${adItem.advertId}-点击")
                }
            }

            override fun onAdTimeOver() {
                if (!hasClosed) {
                    hasClosed = true

                    listener?.onAdDismiss()
                    (listener as? AdEventListener)?.onClose(CloseType.SHOW_TIMEOUT)
                    // The view is destroyed 500 ms after dismissal rather than at once.
                    scheduleDestroy(adView)

                    AdEventStats.trackNamedEvent("头条开屏${adItem.advertId}-时间到")
                }
            }

            override fun onAdSkip() {
                // 点击了跳过，0.5秒后移除广告
                if (!hasClosed) {
                    hasClosed = true

                    listener?.onAdDismiss()
                    (listener as? AdEventListener)?.onClose(CloseType.SKIP)
                    scheduleDestroy(adView)

                    AdEventStats.trackNamedEvent("头条开屏${adItem.advertId}-跳过")
                }
            }

            // Not guarded by hasClosed: the view track is always sent, even with a dead activity;
            // only the named event differs.
            override fun onAdShown(viewType: Int) {
                // 转发展示统计
                val trackScheduler = AdTrackScheduler(adItem, OsTrackType.view)
                trackScheduler.scheduleTrack()

                // 过了这么久的时候再判断上下文
                if (!AdUtils.isContextAlive(activity)) {
                    AdEventStats.trackNamedEvent("头条开屏${adItem.advertId}-错过展示")
                } else {
                    AdEventStats.trackNamedEvent("头条开屏${adItem.advertId}-展示")
                }
            }

        })

        return true
    }

    private fun scheduleDestroy(adView: AdView) {
        UiThreadUtils.postDelayed2(ViewDestroyTask(adView), 500)
    }

    private class ViewDestroyTask(private val adView: AdView) : Runnable {
        override fun run() {
            // Destroys before clearing children.
            adView.destroy()
            adView.removeAllViews()
        }
    }
}
