package cn.callalin.android.sdk.advert.view.indicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView

/**
 * 轮播广告的页码指示点
 */
open class BannerAdIndicator {
    enum class Location {
        BELOW_AD_VIEW, ALIGN_AD_VIEW_BOTTOM_RIGHT, ALIGN_AD_VIEW_BOTTOM_CENTER, ALIGN_AD_VIEW_TOP
    }

    open val location: Location = Location.ALIGN_AD_VIEW_BOTTOM_RIGHT

    private var layout: LinearLayout? = null

    open val view: View?
        get() = layout

    open fun setup(context: Context, options: AdOptions?, itemCount: Int) {
        val dots = LinearLayout(context)
        dots.orientation = LinearLayout.HORIZONTAL
        val size = (6 * context.resources.displayMetrics.density).toInt()
        // A single page needs no indicator.
        for (i in 0 until (if (itemCount > 1) itemCount else 0)) {
            val dot = View(context)
            val lp = LinearLayout.LayoutParams(size, size)
            lp.leftMargin = size / 2
            lp.rightMargin = size / 2
            lp.bottomMargin = size
            dot.layoutParams = lp
            dots.addView(dot)
        }
        layout = dots
        setCurrentItem(0, null)
    }

    open fun setCurrentItem(index: Int, itemInfo: AdView.AdItemInfo?) {
        val dots = layout ?: return
        for (i in 0 until dots.childCount) {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            shape.setColor(if (i == index) Color.WHITE else 0x80FFFFFF.toInt())
            dots.getChildAt(i).background = shape
        }
    }

    open fun setGravity(gravity: Int) {
        layout?.gravity = gravity
    }
}
