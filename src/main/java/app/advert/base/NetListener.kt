package app.advert.base

import android.support.annotation.RestrictTo

/**
 * {desc 网络事件回调}
 *
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface NetListener {
    /**
     * 开始网络拉取操作

     */
    fun onLoadStart()

    /**
     * 可展示时回调
     */
    fun onShown()
}
