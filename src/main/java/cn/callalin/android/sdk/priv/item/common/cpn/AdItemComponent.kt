/*
 * Base for ad item components bound to one DisplayParam: a handler is built only when the param is
 * complete, view callbacks arrive as overridable hooks, and the measure hook copies the view's
 * measured size into the ad's logic model.
 */
package cn.callalin.android.sdk.priv.item.common.cpn

import android.support.annotation.RestrictTo
import android.view.MotionEvent

import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.common.Releasable
import cn.callalin.android.sdk.priv.item.common.DisplayParam

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class AdItemComponent(val param: DisplayParam) : Releasable {
    protected var adItemHandler: AdItemHandler? = null

    abstract fun init()

    init {
        if (!param.isIncomplete()) {
            // A complete param is taken to mean ad and adItem are non-null; otherwise !! throws
            // NullPointerException.
            adItemHandler = AdItemHandler(param.ad!!, param.adItem!!, param.adOptions)
        }
    }

    /**
     * @param ev
     * @see View.dispatchTouchEvent
     */
    open fun dispatchTouchEvent(ev: MotionEvent) {}

    /**
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     * @see View.onMeasure
     */
    open fun onMeasured(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A null ad or logic model makes both writes no-ops.
        param.ad?.adLogicModel?.adViewWidth = param.view.measuredWidth
        param.ad?.adLogicModel?.adViewHeight = param.view.measuredHeight
    }

    /**
     * @see View.onAttachedToWindow
     */
    open fun onAttachedToWindow() {}

    /**
     * @see View.onDetachedFromWindow
     */
    open fun onDetachedFromWindow() {}

    /**
     * @see View.onWindowVisibilityChanged
     */
    open fun onWindowVisibilityChanged(visibility: Int) {}

    open fun onClick() {}

    open fun onLongClick() {}

    override fun release() {
        // After this, handler calls through the safe-call operator do nothing.
        adItemHandler = null
    }
}
