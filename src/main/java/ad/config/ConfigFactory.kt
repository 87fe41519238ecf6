/*
 * Maps a layout resource to an external binder: only the small startup layout yields a
 * StartupItemBinder, and any other layout gets null.
 */
package ad.config

import android.support.annotation.LayoutRes
import android.support.annotation.RestrictTo
import cn.callalin.android.advert_sdk.R
import cn.callalin.android.sdk.priv.item.startup.StartupItemBinder

/** 外部注入组件，目前只有一个 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
object ConfigFactory {
    fun createComponent(@LayoutRes layoutRes: Int): ItemBinder? {
        return when {
            layoutRes == R.layout.adsdk__ad_startup_small -> StartupItemBinder()
            else -> null
        }
    }
}
