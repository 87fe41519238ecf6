/*
 * Returns the status bar height in pixels as reported by ScreenUtils. It falls back to 20dp
 * converted to pixels when that height is zero or negative, or when the lookup throws.
 */
package com.zenranix.elrozo.android.utils

import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.ScreenUtils

object StatusBarUtils {
    @JvmStatic
    fun getStatusBarHeight(): Int {
        var result = DimensionUtils.dip2px(20f)
        try {
            val height = ScreenUtils.getStatusBarHeight()
            if (height > 0) {
                result = height
            }
        } catch (e: Exception) {
            LogUtils.info("ui_debug", "status bar get failed")
        }
        return result
    }
}
