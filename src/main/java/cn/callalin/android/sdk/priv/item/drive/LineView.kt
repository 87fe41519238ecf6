package cn.callalin.android.sdk.priv.item.drive

import android.content.Context
import android.support.annotation.RestrictTo
import android.view.View
import cn.callalin.android.core.utils.DimensionUtils

/**
 * 列表中两条广告之间的分隔线
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class LineView(context: Context) : View(context) {
    init {
        setBackgroundColor(0xffe5e5e5.toInt())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.max(1, DimensionUtils.dip2px(0.5f)))
    }
}
