package cn.callalin.android.sdk.priv.logic.stat.track.click.impl

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.logic.stat.track.click.open.DefaultOpenHandler
import cn.callalin.android.sdk.priv.logic.stat.track.click.open.OpenClickHandler
import cn.callalin.android.sdk.priv.logic.stat.track.click.open.OpenHandlerProvider

/**
 * 所有点击动作都交给默认的打开处理器（浏览器或 dpl）
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
object OpenActionFactory : OpenHandlerProvider {
    private val defaultHandler = DefaultOpenHandler()

    override fun findHandler(actionType: String?): OpenClickHandler? = defaultHandler
}
