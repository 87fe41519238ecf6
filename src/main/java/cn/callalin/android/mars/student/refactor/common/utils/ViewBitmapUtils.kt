/*
 * Renders a View into a new ARGB_8888 bitmap sized to the view's current width and height.
 * captureViewBitmap first measures the view with the current Activity's screen size as an AT_MOST
 * limit and lays it out at the origin, which suits views that were never attached. getViewBitmap
 * then sets drawing-cache options and draws the view onto a Canvas backed by the bitmap. A null
 * view gives null at every step.
 */
package cn.callalin.android.mars.student.refactor.common.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.config.CallalinConfig

object ViewBitmapUtils {
    @JvmStatic
    fun getViewBitmap(contentView: View?): Bitmap? {
        return contentView?.run {
            isDrawingCacheEnabled = true
            drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            setDrawingCacheBackgroundColor(Color.WHITE)
            drawViewToBitmap(this)
        }
    }

    private fun drawViewToBitmap(contentView: View?): Bitmap? {
        return contentView?.run {
            // Bitmap.createBitmap rejects a zero width or height, so an unmeasured view makes this
            // throw rather than return null.
            val resultBitmap = Bitmap.createBitmap(
                    width,
                    height,
                    Bitmap.Config.ARGB_8888)
            val canvas = Canvas(resultBitmap)
            draw(canvas)
            resultBitmap
        }
    }

    @JvmStatic
    fun captureViewBitmap(contentView: View?): Bitmap? {
        return contentView?.run {
            val screenWidth = DisplayMetrics().apply {
                // This needs a current Activity, since the screen size comes from its window
                // manager.
                val activity = CallalinConfig.getCurrentActivity()
                val windowManager = activity.windowManager
                windowManager.defaultDisplay.getMetrics(this)
            }
            // For example, on a 1080-pixel-wide screen the view may measure up to 1080 pixels
            // wide, and the bitmap takes the measured size.
            measureAndLayout(this, screenWidth.widthPixels, screenWidth.heightPixels)
            getViewBitmap(contentView)
        }
    }

    private fun measureAndLayout(contentView: View, widthSpecValue: Int, heightSpecValue: Int) {
        contentView.measure(widthSpecValue.toMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT), heightSpecValue.toMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT))
        contentView.layout(0, 0, contentView.measuredWidth, contentView.measuredHeight)
    }

    private fun Int.toMeasureSpec(layoutValue: Int): Int {
        // Only WRAP_CONTENT is passed by the shown callers, so the size always acts as an upper
        // limit.
        return when (layoutValue) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> View.MeasureSpec.makeMeasureSpec(this, View.MeasureSpec.AT_MOST)
            else -> View.MeasureSpec.makeMeasureSpec(this, View.MeasureSpec.EXACTLY)
        }
    }
}
