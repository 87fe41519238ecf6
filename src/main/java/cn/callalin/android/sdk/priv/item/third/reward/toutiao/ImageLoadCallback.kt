/*
 * Callback that gets a loaded reward ad bundle on success, or a possibly null error.
 */
package cn.callalin.android.sdk.priv.item.third.reward.toutiao

interface ImageLoadCallback {

    fun onSuccess(rewardAdBundle: RewardAdBundle)

    fun onReceiveError(throwable: Throwable?)
}
