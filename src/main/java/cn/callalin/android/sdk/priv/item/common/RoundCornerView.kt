/*
 * Paints the parts of each corner that lie outside a quarter circle, filled with backgroundColor,
 * so content drawn before dispatchDraw looks rounded. Setting width, height or radius rebuilds the
 * arcs' bounding squares; dispatchDraw then draws one closed path per corner, resetting the shared
 * Path between corners.
 */
package cn.callalin.android.sdk.priv.item.common

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import kotlin.properties.Delegates

class RoundCornerView {
    private var topLeftRect: RectF? = null
    private var topRightRect: RectF? = null
    private var bottomLeftRect: RectF? = null
    private var bottomRightRect: RectF? = null
    private val path = Path()
    private val paint = Paint()
    var backgroundColor = Color.WHITE
        set(value) {
            field = value
            paint.color = value
        }

    // Corner rects are rebuilt whenever the size or radius changes
    private val widthDelegate =
            Delegates.observable(0f) { prop, old, new ->
                if (old != new) {
                    updateCornerRects()
                }
            }
    private val heightDelegate =
            Delegates.observable(0f) { prop, old, new ->
                if (old != new) {
                    updateCornerRects()
                }
            }
    private val radiusDelegate =
            Delegates.observable(0f) { prop, old, new ->
                if (old != new) {
                    updateCornerRects()
                }
            }

    var width: Float by widthDelegate
    var height: Float by heightDelegate
    var radius: Float by radiusDelegate

    init {
        paint.isAntiAlias = true
        paint.color = backgroundColor
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        paint.style = Paint.Style.FILL
    }

    /**
     * Each bounding square is twice the radius on a side; for width 100, height 50 and radius 10,
     * top-right is (80,0,100,20) and bottom-left is (0,30,20,50).
     */
    private fun updateCornerRects() {
        val fw = radius * 2
        topLeftRect = RectF(0f, 0f, fw, fw)
        bottomLeftRect = RectF(0f, height - fw, fw, height)
        topRightRect = RectF(width - fw, 0f, width, fw)
        bottomRightRect = RectF(width - fw, height - fw, width, height)
    }

    fun dispatchDraw(canvas: Canvas) {
        // The first change away from zero builds every rect, so once all three values are positive
        // no arc below gets a null rect.
        if (radius <= 0 || width <= 0 || height <= 0) {
            return
        }
        // 左上角
        path.moveTo(0f, 0f)
        path.lineTo(0f, radius)
        // Sweeping 90 degrees from 180 runs the arc from (0, radius) to (radius, 0), so the closed
        // shape is the gap between the corner and the curve.
        path.arcTo(topLeftRect, 180f, 90f)
        path.lineTo(0f, 0f)
        path.close()
        canvas.drawPath(path, paint)
        // Resetting clears this corner so the next one starts a new path.
        path.reset()
        // 右上角
        path.moveTo(width, 0f)
        path.lineTo(width - radius, 0f)
        path.arcTo(topRightRect, 270f, 90f)
        path.lineTo(width, 0f)
        path.close()
        canvas.drawPath(path, paint)
        path.reset()
        // 左下角
        path.moveTo(radius, height)
        path.arcTo(bottomLeftRect, 90f, 90f)
        path.lineTo(0f, height)
        path.lineTo(radius, height)
        path.close()
        canvas.drawPath(path, paint)
        path.reset()
        // 右下角
        path.moveTo(width, height - radius)
        path.arcTo(bottomRightRect, 0f, 90f)
        path.lineTo(width, height)
        path.lineTo(width, height - radius)
        path.close()
        canvas.drawPath(path, paint)
        path.reset()
    }
}
