/*
 * Answers ExpiryHandler checks by delegating both the expiry test and item clearing to
 * NativeBridge, adding no logic of its own.
 */
package app.ad.view

import android.support.annotation.RestrictTo
import cn.callalin.android.core.jni.NativeBridge
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.logic.stat.track.view.ExpiryHandler

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class AdItemExpiryChecker : ExpiryHandler {
    override fun isExpired(adItem: AdItem): Boolean {
        return NativeBridge.isAdExpired(adItem)
    }

    /**
     * Passes the item id and handler through unchanged.
     */
    override fun clear(adItemId: Int, handler: AdItemHandler) {
        NativeBridge.nativeFasterClear(adItemId, handler)
    }
}
