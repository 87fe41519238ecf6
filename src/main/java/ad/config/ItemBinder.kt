/*
 * Contract for an external binder that tries to render an ad item into a view for a given layout.
 * It returns a Boolean and may throw any Exception.
 */
package ad.config

import android.support.annotation.LayoutRes
import android.support.annotation.RestrictTo
import android.view.View
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem

/** 定制样式的外置binder */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface ItemBinder {
    @Throws(Exception::class)
    fun tryDisplay(view: View,
                   @LayoutRes layoutRes: Int,
                   ad: Ad,
                   item: AdItem,
                   options: AdOptions): Boolean
}
