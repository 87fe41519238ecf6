package com.zenranix.elrozo.android.ui.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * A check mark through three key points, drawn in with an animation.
 */
public class CheckMarkView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path drawn = new Path();
    private int[][] keyPoint;
    private float progress;
    private ValueAnimator animator;

    public CheckMarkView(Context context) {
        this(context, null);
    }

    public CheckMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFF1DACF9);
    }

    /**
     * Three {x, y} points in pixels: start, corner, end.
     */
    public void setKeyPoint(int[][] keyPoint) {
        this.keyPoint = keyPoint;
        path.reset();
        path.moveTo(keyPoint[0][0], keyPoint[0][1]);
        for (int i = 1; i < keyPoint.length; i++) {
            path.lineTo(keyPoint[i][0], keyPoint[i][1]);
        }
        invalidate();
    }

    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        progress = 0;
        invalidate();
    }

    public void playCheckAnimation() {
        reset();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (keyPoint == null || progress <= 0) {
            return;
        }
        PathMeasure measure = new PathMeasure(path, false);
        drawn.reset();
        float remaining = progress * totalLength();
        do {
            float length = measure.getLength();
            measure.getSegment(0, Math.min(length, remaining), drawn, true);
            remaining -= length;
        } while (remaining > 0 && measure.nextContour());
        canvas.drawPath(drawn, paint);
    }

    private float totalLength() {
        float total = 0;
        PathMeasure copy = new PathMeasure(path, false);
        do {
            total += copy.getLength();
        } while (copy.nextContour());
        return total;
    }
}
