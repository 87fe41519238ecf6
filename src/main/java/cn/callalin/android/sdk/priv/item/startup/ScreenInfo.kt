package cn.callalin.android.sdk.priv.item.startup

import android.content.res.Resources

object ScreenInfo {
    class Screen(var width: Int, var height: Int)

    val screen = Screen(Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)

    @JvmStatic
    fun setWidth(width: Int) {
        if (width > 0) screen.width = width
    }

    @JvmStatic
    fun setHeight(height: Int) {
        if (height > 0) screen.height = height
    }
}
