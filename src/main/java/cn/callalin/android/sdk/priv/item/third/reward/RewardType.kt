/*
 * Names the reward ad providers an ad item can be routed to, plus a fallback.
 */
package cn.callalin.android.sdk.priv.item.third.reward

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
enum class RewardType {
    // 腾讯激励广告
    tencent,
    // 头条激励广告
    toutiao,
    // 未知
    unknonwn
}
