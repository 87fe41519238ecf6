/*
 * Pairs a loaded rewarded video ad with the slot id it was loaded for.
 */
package ad.reward

import android.support.annotation.RestrictTo
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

@RestrictTo(RestrictTo.Scope.LIBRARY)
class RewardAdWrapper2(val slotId: String, private val toutiaoAd: TTRewardVideoAd) {

    val rewardVideoAd: TTRewardVideoAd
        get() = toutiaoAd
}
