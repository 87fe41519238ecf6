package cn.callalin.android.sdk.priv.item.drive

import android.content.Context
import android.graphics.Color
import android.support.annotation.RestrictTo
import android.view.Gravity
import android.widget.TextView
import cn.callalin.android.core.utils.DimensionUtils

/**
 * 分组标题
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class SplitView(context: Context) : TextView(context) {
    init {
        gravity = Gravity.CENTER_VERTICAL
        val padding = DimensionUtils.dip2px(15f)
        setPadding(padding, padding / 2, padding, padding / 2)
    }

    fun setSplitText(title: String) {
        text = title
    }

    fun setSplitTextColor(color: String) {
        try {
            setTextColor(Color.parseColor(color))
        } catch (e: IllegalArgumentException) {
            // 颜色格式不对时保留原来的颜色
        }
    }
}
