/*
 * The contract that RewardAdLoader and RewardTaskScheduler share for preloading and loading reward
 * video ads and for setting a load timeout. By default alreadyHasAd is null and loadAd preloads
 * when nothing is cached.
 */
package cn.callalin.android.sdk.priv.item.third.reward

import android.app.Activity
import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdLoadCallback
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface RewardVideoLoader {

    fun preloadAd(
        alreadyHasAd: Ad? = null,
        adOptions: AdOptions,
        callback: AdLoadCallback?
    )

    fun loadAd(
        alreadyHasAd: Ad? = null,
        activity: Activity,
        adOptions: AdOptions,
        listener: AdListener?,
        preloadWhenNoCache: Boolean = true
    )

    fun refreshTimeout(timeout: Long)

}
