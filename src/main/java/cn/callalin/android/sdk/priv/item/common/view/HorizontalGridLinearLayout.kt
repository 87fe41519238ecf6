/*
 * A LinearLayout forced horizontal in every constructor, whose children all end up the same width.
 * After the normal measure it measures each child again with an exact width, an equal share of the
 * space inside the padding, and passes the parent's height spec through unchanged.
 */
package cn.callalin.android.sdk.priv.item.common.view

import android.content.Context
import android.support.annotation.RestrictTo
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * 水平方向排列，并且获得相同的宽度
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class HorizontalGridLinearLayout : LinearLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        orientation = LinearLayout.HORIZONTAL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val count = childCount
        if (count > 0) {
            val widthMode = View.MeasureSpec.EXACTLY
            // Integer division drops the remainder: 310px inside the padding over 3 children gives
            // 103px each, leaving 1px empty.
            val childWidth = (measuredWidth - paddingLeft - paddingRight) / count
            val childWidthSpec = View.MeasureSpec.makeMeasureSpec(childWidth, widthMode)

            for (i in 0 until count) {
                getChildAt(i).measure(childWidthSpec, heightMeasureSpec)
            }
        }
    }
}
