package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.priv.logic.stat.event.AdEventStats
import app.ad.close.AdCloseListener

/**
 * 注册关闭监听：用户点击关闭时上报关闭事件。
 */
object AdEventListener {
    init {
        AdListenerHub.addDismissListener(object : AdCloseListener {
            override fun onCloseByAdItemId(adItemId: Long, closeType: CloseType) {}

            override fun onCloseByHandler(itemHandler: AdItemHandler, closeType: CloseType) {
                if (closeType == CloseType.CLICK_CLOSE) {
                    AdEventStats.trackClickClose(itemHandler.adId.toLong())
                }
            }
        })
    }
}
