/*
 * Draws a gauge-style arc: a blue 270-degree track, with a white arc on top that covers the stored
 * progress fraction of it. Every constructor creates the Paint and RectF once, and each onDraw
 * reuses them.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DimensionUtils;

public class ProgressView extends View {

    private Paint paint;

    private static int strokeWidth = DimensionUtils.dip2px(5.0F);

    /**
     * Canvas angles start at three o'clock and grow clockwise. Starting at 135, the arc runs from
     * the lower left over the top to the lower right, leaving a 90-degree gap at the bottom.
     */
    private static int startAngle = 135;

    private static int sweepAngle = 270;

    private RectF rectF;

    private float progress;

    public ProgressView(Context context) {
        super(context);
        init();
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        rectF = new RectF();
    }

    /**
     * Only stores the value; the arc reflects it on the next draw of the view.
     */
    public ProgressView setProgress(float progress) {
        this.progress = progress;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#4fa0fa"));

        rectF.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);

        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);

        // For example, progress 0.6 gives 270 × 0.6 = 162 degrees, and 1 fills the whole track.
        // The value is used without clamping.
        float progressSweepAngle = sweepAngle * progress;

        paint.setColor(Color.WHITE);

        canvas.drawArc(rectF, startAngle, progressSweepAngle, false, paint);
    }
}
