/*
 * Describes one ad display variant (component class, style, layout, close and click view ids,
 * click report flag, blur) and adds every constructed instance to the shared DisplayConfigs list.
 */
package ad.config

import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.priv.item.common.cpn.AdItemComponent

@RestrictTo(RestrictTo.Scope.LIBRARY)
class DisplayConfig(
        /** 组件 */
        val displayComponent: Class<out AdItemComponent>,
        /** 样式 */
        val style: AdOptions.Style,
        @LayoutRes val layoutResId: Int,
        /** 关闭 */
        @IdRes val closeViewId: Int,
        /** 点击 */
        @IdRes val clickContainerViewId: Int,
        /** 点击位置上报配置 */
        val clickLocationSuggestFlag: Int,
        /** 模糊图片 */
        val blurImage: Boolean = false
) {
    /**
     * Mutable defaults that DisplayConfigs reads while building its presets; the Int is copied at
     * construction, so changing these later leaves existing configs unchanged.
     */
    companion object {
        var defaultLocationFlag: Int = 1
        var defaultSuggestFlag: Int = 2
    }

    init {
        DisplayConfigs.getConfigs().add(this)
    }
}
