/*
 * Reports an ad item as viewed once it is visible. Visibility is checked after each measure, on
 * attach, and on every scroll change while the listener is registered. The listener is added on
 * init and attach, and removed on detach and release.
 */
package cn.callalin.android.sdk.priv.item.common.cpn

import android.support.annotation.RestrictTo
import android.view.ViewTreeObserver

import ad.util.AdUtils
import cn.callalin.android.sdk.priv.item.common.DisplayParam
import cn.callalin.android.sdk.priv.logic.listener.AdEventReporter
import cn.callalin.android.sdk.priv.logic.listener.AdItemViewListeners
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdItemViewTrackComponent(param: DisplayParam) : AdItemComponent(param) {
    /**
     * Kept as one instance so removal finds the same listener that was added.
     */
    private val changedListener = ViewTreeObserver.OnScrollChangedListener { triggerView() }
    /**
     * Set before firing and never reset, so this instance fires the view event at most once.
     */
    private var hadDraw = false

    override fun onMeasured(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasured(widthMeasureSpec, heightMeasureSpec)
        triggerView()
    }

    //处理广告视图显示
    private fun triggerView() {
        if (param.ad == null || param.adItem == null) {
            return
        }
        // Runs on every trigger, before the once-only check below.
        AdEventReporter.report(AdListenerHub, param)
        val viewTracked = param.adItem!!.adItemLogicModel.iv
        if (!viewTracked && !hadDraw && isVisibleNow) {
            hadDraw = true
            adItemHandler?.fireViewEvent()
            AdItemViewListeners.notifyAdItemView(AdListenerHub, param)
        }
    }

    override fun init() {
        register()
    }

    private fun register() {
        // Removing first stops init followed by attach from adding the listener twice.
        unregister()
        // 监听滚动，处理广告是否展示的逻辑
        param.view.viewTreeObserver.addOnScrollChangedListener(changedListener)
    }

    private fun unregister() {
        param.view.viewTreeObserver.removeOnScrollChangedListener(changedListener)
    }

    override fun release() {
        unregister()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        register()
        triggerView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregister()
    }

    /**
     * 广告位当前是否显示
     *
     * @return boolean
     */
    private val isVisibleNow: Boolean
        get() = if (param.isIncomplete()) {
            // An incomplete param counts as not visible; otherwise itemType's value, or 0 when
            // absent, goes to the visibility check.
            false
        } else AdUtils.isItemVisible(
            param.view,
            adItemHandler,
            param.adItem?.adItemLogicModel?.itemType?.value ?: 0F
        )
}
