/*
 * Pairs an Ad with the RewardVideoLoader that fetched it and later shows it.
 */
package app.tellarex

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.Ad

import app.ad.reward.RewardVideoLoader

@RestrictTo(RestrictTo.Scope.LIBRARY)
class RewardAdSession(val ad: Ad, val tellaRexLoadLogic: RewardVideoLoader)
