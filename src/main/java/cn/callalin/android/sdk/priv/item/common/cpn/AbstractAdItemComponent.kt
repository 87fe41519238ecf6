/*
 * Base for pluggable ad item behaviours that receive view callbacks passed on to them; every hook
 * does nothing by default, so a subclass overrides only the events it needs.
 */
package cn.callalin.android.sdk.priv.item.common.cpn

import android.support.annotation.RestrictTo
import android.view.MotionEvent

import cn.callalin.android.sdk.advert.ad.common.Releasable

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class AbstractAdItemComponent : Releasable {
    /**
     * Subclasses do their view setup here; nothing in this base calls it.
     */
    abstract fun init()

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
    open fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {}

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

    override fun release() {}
}
