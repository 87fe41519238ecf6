/*
 * Hosts an ad as a RelativeLayout and forwards its lifecycle, touch, measure and click callbacks
 * to an optional ComponentContainer set through bind. Clicks and long clicks go first to the
 * container, then to whatever listener callers registered, because the public setters only store
 * that outer listener. Until bind is called, every forwarding step is a no-op, and release hands
 * cleanup to the container.
 */
package cn.callalin.android.sdk.advert.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.common.AdUiConfig
import cn.callalin.android.sdk.advert.ad.common.Releasable
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.common.ComponentContainer

open class AdItemView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), Releasable {

    /**
     * Listener set by callers through setOnClickListener; it is invoked after the bound
     * container's onClick.
     */
    private var outerClickListener: View.OnClickListener? = null
    private var outerLongClickListener: View.OnLongClickListener? = null
    /**
     * Container set through bind; while it is null, every forwarding call below is skipped.
     */
    private var display: ComponentContainer? = null

    protected var adViewInnerId: Long = 0

    protected open var adItemHandlers: AdItemHandler? = null

    protected var adOptions: AdOptions? = null

    /**
     * 当View长按、点击时，均去调用Component的相应事件
     */
    init {
        // Registered through super because this class's own setters only store the outer
        // listeners; the long-click result comes from the outer listener, or false when none is
        // set.
        super.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                display?.onLongClick()
                return outerLongClickListener?.onLongClick(v) ?: false
            }
        })
        super.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The container sees the click before the caller's listener does.
                display?.onClick()
                outerClickListener?.onClick(v)
            }
        })
    }

    @Deprecated(message = "will remove")
    open fun setUpAdParams(
            context: Context,
            ad: Ad?,
            item: AdItem?,
            adItemHandler: AdItemHandler?,
            adOptions: AdOptions
    ) {
    }

    /**
     * Replaces any earlier container; callbacks already delivered are not replayed, so a container
     * bound after attach misses onAttachedToWindow.
     */
    internal fun bind(display: ComponentContainer) {
        this.display = display
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The container observes every event first, but its result is ignored, so it cannot
        // consume the event; the return value is the normal view dispatch.
        display?.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Called after super so the view's measured width and height are already set when the
        // container is notified.
        display?.onMeasured(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // Does not call super, so the internal listener from init stays installed and passing null
        // only removes the caller's listener.
        this.outerClickListener = l
    }

    override fun setOnLongClickListener(l: View.OnLongClickListener?) {
        this.outerLongClickListener = l
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        display?.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        display?.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        display?.onWindowVisibilityChanged(visibility)
    }

    override fun release() {
        // Clears only the caller's click listener; the outer long-click listener and both internal
        // listeners stay, and the container's own cleanup is delegated.
        setOnClickListener(null)
        display?.release()
    }

    @Deprecated(message = "will remove")
    protected open fun shouldFireDefaultClick(): Boolean {
        return true
    }

    @Deprecated("will remove")
    protected open fun fireClick() {
        // Forwards to the handler's click statistic; nothing happens when no handler is set.
        adItemHandlers?.fireClickStatistic()
    }

    @Deprecated("will remove")
    protected fun triggerView() {
    }

    @Deprecated("will remove")
    protected open fun onFireViewStatistic() {
        adItemHandlers?.fireViewEvent()
    }

    @Deprecated("will remove")
    protected fun fireClickClose(ec: Boolean) {
        adItemHandlers?.fireClose2(ec, true)
    }

    @Deprecated("will remove")
    protected fun isVisibleNow(): Boolean {
        return false
    }

    @Deprecated("will removed")
    open fun setUIConfig(config: AdUiConfig) {
    }
}
