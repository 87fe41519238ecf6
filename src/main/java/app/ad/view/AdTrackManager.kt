/*
 * Runs the GuidePopupChecker over an ad item while marking that item as in progress, so isTracked
 * answers true only during a track call for it. Each track holds a per-advertId lock from
 * LockRegistries and a key in trackedKeys. It releases both in finally, even when the check
 * throws.
 */
package app.ad.view

import ad.util.AdIdHelper
import ad.util.LockRegistries
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.logic.stat.track.view.AdViewTracker
import cn.callalin.android.sdk.priv.logic.stat.track.view.GuidePopupChecker
import debug.log.AdLogBuilder

@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdTrackManager : AdViewTracker{

    /**
     * Keys come from AdIdHelper.describe; as a list, not a set, each add needs its own remove,
     * which drops one copy.
     */
    private val trackedKeys = ArrayList<String>()

    var handler: GuidePopupChecker = GuidePopupChecker()

    override fun isTracked(key: String?): Boolean {
        key ?: return false
        synchronized(this) {
            return trackedKeys.contains(key)
        }
    }

    override fun track(ad: Ad, adItem: AdItem, adOptions: AdOptions) {
        val mLock = LockRegistries.getPrimary().acquire(adItem.advertId.toLong())
        synchronized(mLock) {
            try {
                addTracked(adItem)
                handler.check(ad, adItem)
            } catch (t: Exception) {
                AdLogBuilder().setAdItem(adItem).setError(t).flush()
            } finally {
                removeTracked(adItem)
                LockRegistries.getPrimary().unlock(adItem.advertId.toLong())
            }
        }
    }

    private fun addTracked(adItem: AdItem) {
        synchronized(this) {
            trackedKeys.add(AdIdHelper.describe(adItem))
        }
    }

    private fun removeTracked(adItem: AdItem) {
        synchronized(this) {
            trackedKeys.remove(AdIdHelper.describe(adItem))
        }
    }



}
