/*
 * Wraps AdManager.loadAd with a timeout. A delayed task sends an error to the listener if no
 * result has arrived in time. Two flags ensure that only the first outcome reaches the listener,
 * whether that is the timeout or the real result.
 */
package com.zenranix.elrozo.android.exam_project

import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions

class TimeoutAdLoader {
    private var adLoaded = false
    private var callbackFired = false

    /**
     * A timeout of zero or less starts no timer, so only AdManager's own result is passed on. The
     * flags are never reset, so a second call on the same instance keeps the first call's state.
     */
    fun loadAd(adOptions: AdOptions, listener: AdListener?, timeout: Long = 3000L) {
        // 设置超时回调
        if (timeout > 0) {
            UiThreadUtils.postDelayed2({
                if (!adLoaded) {
                    callbackFired = true
                    listener?.onReceiveError(Throwable("请求超时"))
                }
            }, timeout)
        }

        // 实际加载广告
        AdManager.getInstance().loadAd(adOptions, object : AdListener {
            override fun onAdLoaded(items: MutableList<AdItemHandler?>?) {
                adLoaded = true
                if (!callbackFired) {
                    listener?.onAdLoaded(items)
                }
            }

            override fun onReceiveError(error: Throwable?) {
                adLoaded = true
                if (!callbackFired) {
                    listener?.onReceiveError(error)
                }
            }

            override fun onAdDismiss() {}
            override fun onLeaveApp() {}
        })
    }
}
