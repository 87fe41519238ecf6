/*
 * Hides itself when its full text would not fit the height it is given. It measures first with an
 * unlimited height; if that natural height is over the parent's limit it turns GONE, otherwise it
 * turns VISIBLE and measures again with the real specs.
 */
package cn.callalin.android.sdk.priv.item.common.view

import android.content.Context
import android.support.annotation.RestrictTo
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AutoHideTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // An UNSPECIFIED height sets no limit, so in that case the view always stays visible.
        val maxHeight = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else MeasureSpec.getSize(heightMeasureSpec)
        if (measuredHeight > maxHeight) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
