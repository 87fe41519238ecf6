/*
 * Pairs the platform Ad with the SDK reward ad wrapper so they are cached and shown together.
 */
package cn.callalin.android.sdk.priv.item.third.reward.toutiao

import ad.reward.RewardAdWrapper2
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.Ad

@RestrictTo(RestrictTo.Scope.LIBRARY)
class RewardAdBundle(val ad: Ad, val toutiaoRewardAd: RewardAdWrapper2)
