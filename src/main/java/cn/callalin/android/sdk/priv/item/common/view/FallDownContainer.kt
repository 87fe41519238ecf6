/*
 * A frame layout that lays out only its first child, at vertical offset childY, across the
 * container's full width and at the child's own measured height; further children get no layout
 * position. Changing the offset through setChildY requests a new layout so the child is placed
 * again.
 */
package cn.callalin.android.sdk.priv.item.common.view

import android.content.Context
import android.support.annotation.RestrictTo
import android.util.AttributeSet
import android.widget.FrameLayout

@RestrictTo(RestrictTo.Scope.LIBRARY)
class FallDownContainer : FrameLayout {

    private var childY: Int = 0

    private fun setChildY(childY: Int) {
        this.childY = childY
        this.requestLayout()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (childCount > 0) {
            val child = getChildAt(0)
            child.layout(0, childY, right - left, childY + child.measuredHeight)
        }
    }
}
