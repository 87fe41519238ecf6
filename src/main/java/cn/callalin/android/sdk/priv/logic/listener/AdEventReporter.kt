package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.priv.item.common.DisplayParam
import cn.callalin.android.sdk.priv.util.ref.StrongRefList
import cn.callalin.android.sdk.priv.util.ref.notifyListeners

/**
 * 广告资源的View真正展示时通知（视频开始播放等）
 */
object AdEventReporter {
    private val triggerListeners = StrongRefList<ViewTriggerListener>()

    fun addListener(hub: AdListenerHub, listener: ViewTriggerListener) {
        triggerListeners.add(listener)
    }

    fun removeListener(hub: AdListenerHub, listener: ViewTriggerListener) {
        triggerListeners.remove(listener)
    }

    fun report(hub: AdListenerHub, param: DisplayParam) {
        triggerListeners.notifyListeners { it.onTriggerView(param); false }
    }
}
