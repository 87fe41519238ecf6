/*
 * Shows the ad for fixed position 252 in a newly created AdView with preload enabled. A null
 * context does nothing.
 */
package app.exam.remote

import android.content.Context

import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdView

import com.zenranix.elrozo.android.utils.AdOptionsProvider

object ZoneAdHelper {
    private val adPositionId = 252

    @JvmStatic
    fun showAd(context: Context?) {
        if (context != null) {
            AdManager.getInstance().showAdInView(
                    AdView(context), AdOptionsProvider.getDefault().createAdOptions(adPositionId).apply {
                setPreload(true)
            }, null)
        }
    }
}
