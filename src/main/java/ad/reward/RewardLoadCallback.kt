/*
 * Receives the result of a rewarded video load: the wrapped ad, or an error.
 */
package ad.reward

import cn.callalin.android.sdk.priv.data.ProxyData

interface RewardLoadCallback {
    fun onRewardLoaded(wrapper: RewardAdWrapper2, adData: ProxyData?)

    fun onRewardError(t: Throwable)
}
