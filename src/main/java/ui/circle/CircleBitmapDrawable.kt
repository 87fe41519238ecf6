/*
 * Draws a bitmap cropped to a circle, optionally with a stroked ring at its edge. The bitmap is
 * painted through a BitmapShader whose local matrix is rebuilt on each bounds change so the bitmap
 * is scaled and centred to cover the bounds. draw fills a circle with that paint and then strokes
 * a second circle just inside it.
 */
package ui.circle

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.support.annotation.RestrictTo

/**
 * 圆形的[Drawable]，支持边框
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class CircleBitmapDrawable @JvmOverloads constructor(
        bitmap: Bitmap,
        strokeColor: Int? = null,
        protected val strokeWidth: Float = 0f
) : Drawable() {

    /**
     * The bounds moved to the origin; draw centres both circles on this rect.
     */
    private val viewRect = RectF()
    /**
     * Based on the bitmap size until the first bounds change replaces it with half the shorter
     * side of the bounds.
     */
    protected var radius = Math.min(bitmap.width, bitmap.height) / 2f

    private val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    private val bitmapRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    protected val paint = Paint()
    private val strokePaint : Paint?
    private var innerRadius = radius - strokeWidth / 2

    init {
        paint.isAntiAlias = true
        paint.shader = shader
        paint.isFilterBitmap = true
        paint.isDither = true

        // With no stroke color, no ring is drawn. Inside apply, strokeWidth means the paint's own
        // property, so the constructor value needs the qualified reference.
        strokePaint = if (strokeColor == null) null else Paint().apply {
            style = Paint.Style.STROKE
            color = strokeColor
            strokeWidth = this@CircleBitmapDrawable.strokeWidth
            isAntiAlias = true
        }
    }

    protected fun getViewRect(): RectF {
        return viewRect
    }

    protected fun getBitmapRect() : RectF {
        return bitmapRect
    }

    protected fun getShader() : BitmapShader {
        return shader
    }

    protected fun getStrokePaint() : Paint? {
        return strokePaint
    }

    /**
     * onBoundsChange recomputes the inner radius, so a value set here lasts only until the next
     * bounds change.
     */
    protected fun setInnerRadius(innerRadius: Float) {
        this.innerRadius = innerRadius
    }

    protected fun getInnerRadius() = innerRadius

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        viewRect.set(0f, 0f, bounds.width().toFloat(), bounds.height().toFloat())
        radius = Math.min(bounds.width(), bounds.height()) / 2f
        innerRadius = radius - strokeWidth / 2

        val matrix = Matrix()
        // Scaled evenly to cover the bounds and centred, so the bitmap's aspect ratio is kept. A
        // 200x100 bitmap in 100x100 bounds is scaled by 1 and shifted left by 50.
        val scale = Math.max(viewRect.width() / bitmapRect.width(), viewRect.height() / bitmapRect.height())
        matrix.setScale(scale, scale)
        matrix.postTranslate((viewRect.width() - bitmapRect.width() * scale) / 2f,
                (viewRect.height() - bitmapRect.height() * scale) / 2f)
        shader.setLocalMatrix(matrix)
    }

    override fun draw(canvas: Canvas) {
        // Centred in the bounds, so on non-square bounds the circle sits in the middle.
        canvas.drawCircle(viewRect.centerX(), viewRect.centerY(), radius, paint)

        if (strokePaint != null) {
            canvas.drawCircle(viewRect.centerX(), viewRect.centerY(), innerRadius, strokePaint)
        }
    }

    override fun getOpacity(): Int {
        // Pixels outside the circle are left untouched.
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        // Alpha and the color filter apply only to the bitmap paint; the stroke ring is not
        // affected.
        paint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }
}
