package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.priv.item.common.DisplayParam

fun interface ViewTriggerListener {
    fun onTriggerView(param: DisplayParam)
}
