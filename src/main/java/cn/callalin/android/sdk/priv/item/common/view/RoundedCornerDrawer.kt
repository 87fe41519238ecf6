/*
 * Rounds a drawing area's corners by erasing them. Each corner is a small closed path from the
 * corner point along the edge and round a quarter arc, filled with a CLEAR-mode paint that wipes
 * the pixels beneath. setRadius builds the arc bounds, and drawRoundedCorners moves three of them
 * to the given width and height before drawing. Only pixels already on the canvas are erased, so
 * the corners round only when it runs after the content has been drawn.
 */
package cn.callalin.android.sdk.priv.item.common.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import cn.callalin.android.sdk.priv.item.startup.ScreenInfo

/**
 * 圆角绘制工具类
 */
class RoundedCornerDrawer @JvmOverloads constructor(radius: Int = 0) {

    /**
     * Bounds of each corner's quarter arc, a square with side twice the radius. They are set only
     * when setRadius accepts a value; the constructor does so for any radius of 0 or more.
     */
    private lateinit var topLeftRect: RectF
    private lateinit var bottomLeftRect: RectF
    private lateinit var topRightRect: RectF
    private lateinit var bottomRightRect: RectF

    private val path: Path = Path()
    private val paint: Paint = Paint()

    // 圆角参数
    private var radius: Int = -1

    init {
        paint.apply {
            isAntiAlias = true
            // The colour never shows: CLEAR mode writes transparent pixels whatever the source
            // colour.
            color = 0xFFFF0000.toInt()
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            style = Paint.Style.FILL
        }
        setRadius(radius)
    }

    /**
     * 设置圆角大小
     */
    fun setRadius(radius: Int) {
        // Negative values are ignored. Corner rects start from the screen dimensions and are moved
        // to the size passed to drawRoundedCorners when drawing.
        if (radius != this.radius && radius >= 0) {
            this.radius = radius

            // shl 1 doubles the radius, so a radius of 12 gives a 24px square for each arc.
            val diameter: Int = radius shl 1

            // left top
            topLeftRect = RectF(0f, 0f, diameter.toFloat(), diameter.toFloat())

            // left bottom
            bottomLeftRect = RectF(0f, (ScreenInfo.screen.height - diameter).toFloat(),
                    diameter.toFloat(), ScreenInfo.screen.height.toFloat())

            // right top
            topRightRect = RectF((ScreenInfo.screen.width - diameter).toFloat(), 0f,
                    ScreenInfo.screen.width.toFloat(), diameter.toFloat())

            // right bottom
            bottomRightRect = RectF((ScreenInfo.screen.width - diameter).toFloat(),
                    (ScreenInfo.screen.height - diameter).toFloat(),
                    ScreenInfo.screen.width.toFloat(), ScreenInfo.screen.height.toFloat())
        }
    }

    /**
     * 绘制圆角
     */
    fun drawRoundedCorners(canvas: Canvas?, width: Int, height: Int) {
        // A radius of 0, the default, draws nothing and leaves the corners square.
        if (radius > 0) {
            val diameter: Float = (radius shl 1).toFloat()
            // Top-left never moves because it is anchored at the origin. For width 200, height 100
            // and radius 10, top-right spans x 180..200, y 0..20, and bottom-right spans x
            // 180..200, y 80..100.
            topRightRect.set(width - diameter, 0f, width.toFloat(), diameter)
            bottomLeftRect.set(0f, height - diameter, diameter, height.toFloat())
            bottomRightRect.set(width - diameter, height - diameter, width.toFloat(), height.toFloat())

            // left top
            path.moveTo(0f, 0f)
            path.lineTo(0f, radius.toFloat())
            // The arc runs from 180° (point 0,radius) through 90° to 270° (point radius,0), so the
            // closed shape is the sliver outside the curve.
            path.arcTo(topLeftRect, 180f, 90f)
            path.lineTo(0f, 0f)
            path.close()
            canvas?.drawPath(path, paint)
            // Resetting empties the shared path so each corner is filled on its own.
            path.reset()

            // right top
            path.moveTo(width.toFloat(), 0f)
            path.lineTo((width - radius).toFloat(), 0f)
            path.arcTo(topRightRect, 270f, 90f)
            path.lineTo(width.toFloat(), 0f)
            path.close()
            canvas?.drawPath(path, paint)
            path.reset()

            // left bottom
            path.moveTo(radius.toFloat(), height.toFloat())
            path.arcTo(bottomLeftRect, 90f, 90f)
            path.lineTo(0f, height.toFloat())
            path.lineTo(radius.toFloat(), height.toFloat())
            path.close()
            canvas?.drawPath(path, paint)
            path.reset()

            // right bottom
            path.moveTo(width.toFloat(), (height - radius).toFloat())
            // 0° is the right-edge point (width, height-radius) and the sweep ends at the bottom
            // point (width-radius, height).
            path.arcTo(bottomRightRect, 0f, 90f)
            path.lineTo(width.toFloat(), height.toFloat())
            path.lineTo(width.toFloat(), (height - radius).toFloat())
            path.close()
            canvas?.drawPath(path, paint)
            path.reset()
        }
    }
}
