/*
 * Draws a horizontal rounded bar: a solid background track across the full measured size, then a
 * gradient-filled part whose length is currentProgress/maxProgress of the width, anchored at the
 * left or the right. Colors, progress and direction come from XML attributes. onMeasure caches the
 * size, and onDraw rebuilds the paint and gradient from it on each draw. setProgress and
 * setMaxProgress redraw only when the value changes.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.solvino.qichebaojia.lib.R;

public class LinearProgressView extends View {

    private int bgColor = Color.GREEN; // 背景色
    private int startColor = Color.RED; // 渐变起始色
    private int endColor = Color.RED;   // 渐变结束色
    /**
     * Placeholders that onMeasure replaces with the measured size.
     */
    private int height = 8, width = 124;
    private float currentProgress = 50;
    private float maxProgress = 100;
    private boolean leftToRight;
    private Paint paint;
    private LinearGradient linearGradient;

    public LinearProgressView(Context context) {
        this(context, null);
    }

    public LinearProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public LinearProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LinearProgressView);
        bgColor = ta.getColor(R.styleable.LinearProgressView_mcbd__linear_bgColor, bgColor);
        startColor = ta.getColor(R.styleable.LinearProgressView_mcbd__linear_startColor, startColor);
        endColor = ta.getColor(R.styleable.LinearProgressView_mcbd__linear_endColor, endColor);
        currentProgress = ta.getFloat(R.styleable.LinearProgressView_mcbd__linear_currentProgress, currentProgress);
        maxProgress = ta.getFloat(R.styleable.LinearProgressView_mcbd__linear_maxProgress, maxProgress);
        // Defaults to true when the attribute is absent, unlike the field's default of false.
        leftToRight = ta.getBoolean(R.styleable.LinearProgressView_mcbd__linear_leftToRight, true);
        ta.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        if (leftToRight) {
            // Diagonal gradient from the top-left to the bottom-right corner; for right-anchored
            // bars the colors are swapped, so startColor sits at the right, where the fill begins.
            linearGradient = new LinearGradient(0, 0, getMeasuredWidth(), getMeasuredHeight(), startColor, endColor, Shader.TileMode.MIRROR);
        } else {
            linearGradient = new LinearGradient(0, 0, getMeasuredWidth(), getMeasuredHeight(), endColor, startColor, Shader.TileMode.MIRROR);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        initPaint();

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // background, rect
        paint.setColor(bgColor);
        // A radius of half the height gives fully round ends; integer division drops the half
        // pixel on odd heights.
        canvas.drawRoundRect(new RectF(0, 0, width, height), height / 2, height / 2, paint);
        paint.setShader(linearGradient);
        if (leftToRight) {
            // For example, width 300 and progress 50 of 100 make the fill span 0 to 150.
            canvas.drawRoundRect(new RectF(0, 0, width * currentProgress / maxProgress, height), height / 2, height / 2, paint);
        } else {
            // The same length measured from the right edge, so 150 to 300 for the example above.
            canvas.drawRoundRect(new RectF(width - width * currentProgress / maxProgress, 0, width, height), height / 2, height / 2, paint);
        }
    }

    public void setProgress(float progress) {
        // Exact float comparison; an unchanged value skips the redraw.
        if (this.currentProgress != progress) {
            this.currentProgress = progress;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invalidate();
            } else {
                postInvalidate();
            }

        }
    }

    /**
     * Takes an int but stores it as a float, so the fill ratio keeps its fractions.
     */
    public void setMaxProgress(int maxProgress) {
        if (this.maxProgress != maxProgress) {
            this.maxProgress = maxProgress;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invalidate();
            } else {
                postInvalidate();
            }

        }
    }
}
