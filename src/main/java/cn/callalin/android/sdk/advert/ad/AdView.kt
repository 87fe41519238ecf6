/*
 * Main ad display view: a RelativeLayout that forwards nearly all behaviour to an AdViewPresenter
 * and exposes loop, listener, indicator and custom-view settings by delegating to it. Window
 * attach and detach, as well as visibility changes, drive resume and pause on the presenter, so it
 * is resumed when shown and paused when hidden or detached. destroy, also reached through release,
 * tears the presenter down at once and clears child views a second later. After the children draw,
 * dispatchDraw paints a rounded-corner overlay sized to the view and styled from the loaded ad's
 * UI config.
 */
package cn.callalin.android.sdk.advert.ad

import debug.log.AdLogBuilder
import android.app.Application
import android.content.Context
import android.graphics.Canvas
import android.support.annotation.RestrictTo
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.sdk.advert.ad.common.Releasable
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.view.indicator.BannerAdIndicator
import cn.callalin.android.sdk.priv.item.adview.AdViewPresenter
import cn.callalin.android.sdk.priv.item.adview.ContextReleaseGuard
import cn.callalin.android.sdk.priv.item.common.RoundCornerView
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 广告展示的主要控件
 */
open class AdView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), Releasable, MvpView {
    interface PageListener {
        /**
         * 定义监听的事件
         *
         * @param position 当前角标
         */
        fun onPageChanged(position: Int)
    }

    abstract class ViewProvider {
        abstract fun createView(): View
    }

    /**
     * Created during property initialization, before the init block below calls create on it.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    internal val adViewController: AdViewPresenter = AdViewPresenter(this)
    private val colorRoundCornerDrawer = RoundCornerView()

    @Deprecated("15.x将会隐藏起来")
    fun resume() {
        adViewController.resume()
    }

    /** 设置循环播放 */
    var isForeverLoop: Boolean
        get() = adViewController.contentManager.isForeverLoop
        set(isForeverLoop) {
            // The setting lives in the presenter's content manager, and the view keeps no copy.
            adViewController.contentManager.isForeverLoop = isForeverLoop
        }

    var isRequestNotIntercept: Boolean
        get() = adViewController.contentManager.isRequestNotIntercept
        set(requestNotIntercept) {
            adViewController.contentManager.isRequestNotIntercept = requestNotIntercept
        }

    fun destroy() {
        // Child views are removed one second later through the view's message queue, while the
        // presenter is destroyed right away.
        postDelayed({ this.removeAllViews() }, 1000L)
        adViewController.destroy()
    }

    @Deprecated("15.x将会隐藏起来")
    fun pause() {
        // Errors from the presenter's pause are caught and printed so hide and detach callbacks
        // still finish; resume has no such guard.
        try {
            adViewController.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        handleVisibility(visibility)
    }

    /**
     * Android also calls this when an ancestor's visibility changes, passing that ancestor as
     * changedView.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        handleVisibility(visibility)
    }

    private fun handleVisibility(visibility: Int) {
        // Only VISIBLE resumes, and only INVISIBLE or GONE pause; any other value leaves the
        // presenter as it is.
        if (visibility == View.VISIBLE) {
            resume()
        } else if (visibility == View.INVISIBLE || visibility == View.GONE) {
            pause()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pause()
    }

    /**
     * 对当前item执行点击操作
     */
    @Deprecated("15.x将会删除")
    fun performCurrentItemClick() {
        adViewController.performCurrentItemClick()
    }

    fun setBannerAdIndicator(bannerAdIndicator: BannerAdIndicator?) {
        adViewController.setBannerAdIndicator(bannerAdIndicator)
    }

    fun triggerCurrentItemErrorClick(): Boolean {
        return adViewController.triggerCurrentItemErrorClick()
    }

    /**
     * 清除所有显式的自定义view
     */
    fun clearCustomViews() {
        adViewController.clearCustomViews()
    }

    /**
     * 为当前adView设置监听器
     *
     * @param listener
     */
    fun setPageListener(listener: PageListener) {
        adViewController.setPageListener(listener)
    }

    /**
     * 显式增加一个自定义view
     *
     * @param viewProvider
     * @param duration
     */
    fun addCustomView(
        viewProvider: ViewProvider?,
        duration: Int,
        index: Int,
        track: Boolean
    ) {
        adViewController.addCustomView(viewProvider, duration, index, track)
    }

    /**
     * 显式增加一个自定义view
     *
     * @param viewProvider
     */
    fun addCustomView(
        viewProvider: ViewProvider,
        index: Int,
        track: Boolean
    ) {
        // Same as the four-argument form, with DEFAULT_SHOW_DURATION as the duration.
        adViewController.addCustomView(viewProvider, DEFAULT_SHOW_DURATION, index, track)
    }

    override fun getView(): View {
        return this
    }

    override fun release() {
        // Releasable.release ends in the same teardown as destroy.
        destroy()
    }

    override fun toString(): String {
        // may be called from the super constructor before the controller is assigned
        return if (adViewController == null) {
            "AdView"
        } else try {
            adViewController.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            "AdView"
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first, so the rounded-corner drawer paints on top of them.
        super.dispatchDraw(canvas)
        val buildModel = adViewController.contentManager.adLoadResult
        val currentAdOptions = if (buildModel != null) buildModel.adOptions else null
        val adViewUIConfig = if (currentAdOptions != null) currentAdOptions.adViewUIConfig else null
        // Color and radius change only when the loaded ad supplies a UI config; otherwise the
        // drawer keeps the values set on an earlier draw.
        if (adViewUIConfig != null) {
            colorRoundCornerDrawer.backgroundColor = adViewUIConfig.radiusColor
            // radiusDp is converted to pixels by DimensionUtils.dip2px before use.
            colorRoundCornerDrawer.radius =
                DimensionUtils.dip2px(
                    adViewUIConfig.radiusDp.toFloat()
                ).toFloat()
        }
        // Size is refreshed on every draw from the measured dimensions.
        colorRoundCornerDrawer.width = this.measuredWidth.toFloat()
        colorRoundCornerDrawer.height = this.measuredHeight.toFloat()
        colorRoundCornerDrawer.dispatchDraw(canvas)
    }

    val currentItem: AdItemHandler?
        get() = adViewController.currentItem

    companion object {
        const val DEFAULT_SHOW_DURATION = 2000
        const val LOCATION_AFTER_ALL = -1
        const val LOCATION_BEFORE_ALL = -2
        const val LOCATION_AFTER_ALL_REMOVED_WHEN_AD_LOADED = -3

        @JvmStatic
        fun newInstance(context: Context): AdView {
            return AdView(context)
        }
    }

    init {
        adViewController.create()
        // The guard is constructed with the context and this view, and no reference to it is kept
        // here.
        ContextReleaseGuard(context, this)

        // An Application context is accepted, but it logs a warning.
        if (context is Application) {
            AdLogBuilder.factory
                .create()
                .setTag("Warning")
                .setLog("Context is application!")
                .flush()
        }
    }

    class AdItemInfo(val adItem: AdItem? = null) {
        var text: String?
        var label: String?

        init {
            // Both fields are read once at construction. They are null when adItem or its content
            // is null, and they do not follow later changes to adItem.
            text = adItem?.title
            label = adItem?.content?.label
        }
    }
}
