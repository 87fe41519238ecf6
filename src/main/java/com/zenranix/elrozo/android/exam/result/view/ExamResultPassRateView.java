/*
 * Draws a circular progress ring: a full-circle track with an arc on top whose length is the
 * progress fraction of a full turn, starting at twelve o'clock. init prepares a gradient paint for
 * the arc and a solid paint for the track. onSizeChanged re-centres the gradient once the size is
 * known, setColors swaps the gradient for a solid color, and setProgress stores the fraction and
 * redraws.
 */
package com.zenranix.elrozo.android.exam.result.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DimensionUtils;

import org.jetbrains.annotations.Nullable;

public class ExamResultPassRateView extends View {
    /**
     * Static, so it is computed once and shared by every instance. It also insets the drawing
     * rectangle so the stroke stays inside the view's bounds.
     */
    private static int strokeWidth = DimensionUtils.dip2px(2.0F);
    private static int startAngle = -90;
    private static int sweepAngle = 360;

    private int bgColor = Color.parseColor("#0086FA");
    private int trackColor = Color.parseColor("#EEEEEE");

    private Paint paint;
    private Paint trackPaint;
    private RectF rectF;
    private float progress;

    private SweepGradient gradient;

    public ExamResultPassRateView(Context context) {
        super(context);
        init();
    }

    public ExamResultPassRateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExamResultPassRateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(bgColor);

        trackPaint = new Paint();
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor);

        rectF = new RectF();

        // At construction the view has no size yet, so width and height are zero and this first
        // gradient is centred at the origin; onSizeChanged replaces it.
        gradient = new SweepGradient(((float) getWidth()) / 2, ((float) getHeight()) / 2, Color.parseColor("#00E0E5"), Color.parseColor("#0086FA"));
        paint.setShader(gradient);
    }

    public void setColors(int bgColor, int trackColor) {
        this.bgColor = bgColor;
        this.trackColor = trackColor;
        // Clearing the shader lets the solid color take effect. It also keeps onSizeChanged from
        // restoring the gradient, because the shader no longer equals gradient.
        paint.setShader(null);
        paint.setColor(this.bgColor);
        trackPaint.setColor(trackColor);
    }

    public ExamResultPassRateView setProgress(float progress) {
        this.progress = progress;
        invalidate();
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This identity check tells whether setColors has been called. If it has not, a 200x200
        // size, for example, centres the new gradient at 100,100.
        if (paint.getShader() == gradient) {
            gradient = new SweepGradient(((float) w) / 2, ((float) h) / 2, Color.parseColor("#00E0E5"), Color.parseColor("#0086FA"));
            paint.setShader(gradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rectF.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        canvas.drawArc(rectF, startAngle, sweepAngle, false, trackPaint);
        // A progress of 0.25 gives a 90-degree sweep, clockwise from the top to three o'clock; a
        // progress of 0 leaves only the track visible.
        float sweep = sweepAngle * progress;
        canvas.drawArc(rectF, startAngle, sweep, false, paint);
    }
}
