/*
 * Routes an ad click through a filter, then opens and reports it. dispatchClick first tells the
 * click listeners and fills any null collaborator with its default. It then asks the filter
 * whether the click counts. An accepted click records its time, is opened by the handler chosen
 * for its action type, is tracked on the task manager and ends with a leave notification. The
 * three public fields may be set beforehand to replace the defaults; any left null is filled on
 * the next dispatch.
 */
package cn.callalin.android.sdk.priv.logic.stat.track.click.open

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.logic.listener.AdClickListeners
import cn.callalin.android.sdk.priv.logic.listener.AdLeaveListeners
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub
import cn.callalin.android.sdk.priv.logic.stat.track.click.ClickRangeListener
import cn.callalin.android.sdk.priv.logic.stat.track.click.ClickTrackListener
import cn.callalin.android.sdk.priv.logic.stat.track.click.impl.ClickThrottle
import cn.callalin.android.sdk.priv.logic.stat.track.click.impl.ClickTrackManager
import cn.callalin.android.sdk.priv.logic.stat.track.click.impl.OpenActionFactory

/**
 * 点击打开操作调度器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class ClickOpenDispatcher {
    // open handler
    var openHandlerProvider: OpenHandlerProvider? = null
    // track handler
    var clickTrackManager: ClickTrackListener? = null

    var clickFilter: ClickRangeListener? = null

    /**
     * @return 点击是否通过过滤并被处理
     */
    fun dispatchClick(ad: Ad, adItem: AdItem, adOptions: AdOptions): Boolean {
        // Runs before filtering, so listeners hear about every click, including ones the filter
        // later rejects.
        AdClickListeners.notifyAdClick(AdListenerHub, ad, adItem)

        this.checkEnv()
        var clickRangeListener = this.clickFilter
        if (clickRangeListener == null) {
            return false
        }

        if (clickRangeListener.isInRange(adItem.adSpaceId, adItem.advertId)) {
            // Tells the filter about the accepted click right after checking it, so its next
            // isInRange call sees this one.
            clickRangeListener.onRangeUpdate(adItem.adSpaceId, adItem.advertId)

            recordClickTime(adItem, adOptions)

            val action = adItem.content.action
            val actionType = action?.type

            // actionType is null when the content has no action. If no handler is found, the open
            // step is skipped, yet the click is still tracked and true is returned.
            val handle = this.openHandlerProvider?.findHandler(actionType)
            handle?.handleOpen(ad, adItem, adOptions)

            AdGlobals.taskManager.execute {
                clickTrackManager?.trackClick(ad, adItem, -1, null, false, adOptions)
            }

            AdLeaveListeners.notifyAdLeaveListener(AdListenerHub, adItem)

            return true
        } else {
            return false
        }
    }

    /**
     * adCreateTime 无效时记录点击时间，并异步通知
     */
    private fun recordClickTime(item: AdItem, options: AdOptions) {
        // Only items whose adCreateTime is zero or negative get a click time. lastClickTime is set
        // at once, before the open handler runs, while the event bus call is deferred to the task
        // manager.
        if (item.adCreateTime <= 0) {
            item.adItemLogicModel.lastClickTime = System.currentTimeMillis()
            AdGlobals.taskManager.execute {
                AdGlobals.eventBus.recordClick(options, item)
            }
        }
    }

    private fun checkEnv() {
        if (this.openHandlerProvider == null) {
            this.openHandlerProvider = OpenActionFactory
        }

        if (this.clickTrackManager == null) {
            this.clickTrackManager = ClickTrackManager
        }

        if (this.clickFilter == null) {
            this.clickFilter = ClickThrottle
        }
    }

    /**
     * A null handler returns false without notifying click listeners or touching the filter.
     */
    fun handle(handler: AdItemHandler?): Boolean {
        if (handler == null) {
            return false
        }

        return dispatchClick(handler.ad, handler.adItem, handler.adOptions)
    }
}
