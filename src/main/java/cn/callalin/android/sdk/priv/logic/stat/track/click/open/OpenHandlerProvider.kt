package cn.callalin.android.sdk.priv.logic.stat.track.click.open

import android.support.annotation.RestrictTo

/**
 * 广告点击打开操作处理器提供者
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface OpenHandlerProvider {
    /**
     * 根据actionType，返回一个可用的广告点击打开操作处理器。
     *
     * @param actionType 点击动作类型
     * @return handler 点击动作处理实例
     */
    fun findHandler(actionType: String?): OpenClickHandler?
}
