/*
 * Draws a dial made of a faint 280-degree ring, a row of ticks inside it, and an optional
 * indicator bitmap that rides on the ring. The ticks are split into bright "active" ticks and dim
 * ones according to currentProgress. setProgress stores a target value and starts an Animation;
 * each frame of that animation raises currentProgress from 0 toward the target, notifies the
 * listener and invalidates the view, and onDraw reads currentProgress. onMeasure must run before
 * drawing, because it computes the ring rectangle, the centre and both radii. The indicator bitmap
 * is recycled when the view is detached and decoded again when it is re-attached.
 */
package com.zenranix.elrozo.android.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import cn.callalin.android.core.utils.DimensionUtils;

import com.zenranix.elrozo.android.R;

/**
 * 仪表盘
 */
public class MeterPanelView extends View {
    private Paint progressPaint = new Paint();
    private Paint ringPaint = new Paint();

    private float outerRadius;
    private float innerRadius;
    private float strokeWidth;
    private float tickLength;
    private static final int defaultMaxProgress = 100;

    private float centerX;
    private float centerY;

    private RectF ringRect;
    private RectF innerRect;

    private int ringColor;
    private int dimTickColor;
    private int activeTickColor;
    private int indicatorResId;

    private ProgressListener progressListener;

    private Paint tickPaint;
    /**
     * Angles use the Canvas convention, where 0 is 3 o'clock and angles grow clockwise. The arc
     * runs from 130 to 410 (that is, 50) degrees, which leaves an 80-degree gap centred at the
     * bottom. An unrotated tick points straight down, at 90 degrees, so rotating it by
     * tickStartOffset (40) puts the first tick at 130, the start of the arc.
     */
    private static final int startAngle = 130;
    private static final int sweepAngle = 280;
    private static final int tickStartOffset = 40;

    private int maxProgress = defaultMaxProgress;
    private int progress;
    private int currentProgress = 0;

    private int width;
    private int height;

    private Bitmap indicatorBitmap;
    private Matrix matrix = new Matrix();
    private int indicatorWidth;
    private int indicatorHeight;

    public MeterPanelView(Context context) {
        this(context, null);
    }

    public MeterPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeterPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        init();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // The TypedArray is recycled once every attribute has been read; init() runs afterwards
        // and uses these values.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MeterPanelView, defStyle, 0);
        // This is only a starting radius. onMeasure overwrites it whenever either dimension is
        // EXACTLY.
        outerRadius = a.getDimension(R.styleable.MeterPanelView_meterPanelView_outerRadius, DimensionUtils.dip2px(110.0F));
        strokeWidth = a.getDimension(R.styleable.MeterPanelView_meterPanelView_strokeWidth, DimensionUtils.dip2px(1.5f));
        tickLength = a.getDimension(R.styleable.MeterPanelView_meterPanelView_tickLength, DimensionUtils.dip2px(15.0F));
        ringColor = a.getColor(R.styleable.MeterPanelView_meterPanelView_ringColor, 0x33ffffff);
        dimTickColor = a.getColor(R.styleable.MeterPanelView_meterPanelView_dimTickColor, Color.parseColor("#66ffffff"));
        activeTickColor = a.getColor(R.styleable.MeterPanelView_meterPanelView_activeTickColor, Color.WHITE);
        indicatorResId = a.getResourceId(R.styleable.MeterPanelView_meterPanelView_indicatorResId, 0);
        a.recycle();
    }

    /**
     * Values above maxProgress are silently ignored, while negative values are accepted. Every
     * accepted call restarts the animation from 0, not from the value currently shown.
     */
    public void setProgress(int progress) {
        if (progress <= maxProgress) {
            this.progress = progress;
            startAnimation();
        }
    }

    /**
     * This does not redraw the view or clamp progress. The step angle divides by maxProgress - 1,
     * so the value must be at least 2.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setIndicatorResId(int indicatorResId) {
        this.indicatorResId = indicatorResId;
        loadIndicatorBitmap();
        invalidate();
    }

    private void loadIndicatorBitmap() {
        // If decoding yields null, the previous width and height are kept, and drawIndicator skips
        // the image.
        indicatorBitmap = BitmapFactory.decodeResource(getResources(), indicatorResId, null);
        if (indicatorBitmap != null) {
            indicatorWidth = indicatorBitmap.getWidth();
            indicatorHeight = indicatorBitmap.getHeight();
        }
    }

    private void init() {
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeWidth(strokeWidth);

        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(DimensionUtils.dip2px(14.0F));
        progressPaint.setStyle(Paint.Style.STROKE);

        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStrokeWidth(DimensionUtils.dip2px(1.0F));
        ringPaint.setStyle(Paint.Style.STROKE);

        ringRect = new RectF();
        innerRect = new RectF();
        loadIndicatorBitmap();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // The wrap size is the ring diameter plus padding plus one indicator height, so half
            // an indicator can overhang each side of the ring. For example, a radius of 330 px
            // with a 60 px indicator and no padding gives 720.
            width = (int) (outerRadius * 2 + getPaddingLeft() + getPaddingRight() + indicatorHeight);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = (int) (outerRadius * 2 + getPaddingTop() + getPaddingBottom() + indicatorHeight);
        }

        // In this branch width and height already include 2*outerRadius, so minSize/2 is at least
        // outerRadius and the radius stays as configured.
        if (widthMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            int minSize = Math.min(width + getPaddingLeft() + getPaddingRight() + indicatorWidth, height + getPaddingTop() + getPaddingBottom() + indicatorHeight);
            outerRadius = outerRadius > minSize / 2 ? minSize / 2 : outerRadius;
        } else {
            // The ring is fitted into the smaller content dimension, with half an indicator of
            // margin on each side. For example, 720x600 with a 60 px indicator gives min(660, 540)
            // = 540, so the radius is 270.
            int minSize = Math.min(width - getPaddingLeft() - getPaddingRight() - indicatorHeight,
                    height - getPaddingTop() - getPaddingBottom() - indicatorHeight);
            outerRadius = minSize / 2;
        }

        // The ring is anchored to the top-left padding corner, shifted by half the indicator
        // height. Any extra space ends up on the right or at the bottom.
        ringRect.set(getPaddingLeft() + indicatorHeight / 2,
                getPaddingTop() + indicatorHeight / 2,
                getPaddingLeft() + outerRadius * 2 + indicatorHeight / 2,
                getPaddingTop() + outerRadius * 2 + indicatorHeight / 2);

        centerX = ringRect.centerX();
        centerY = ringRect.centerY();

        // Ticks start at innerRadius, which is half an indicator plus 2 dp inside the ring, and
        // extend inward by tickLength.
        innerRect.set(ringRect);
        innerRect.inset(indicatorHeight / 2 + DimensionUtils.dip2px(2.0F),
                indicatorHeight / 2 + DimensionUtils.dip2px(2.0F));
        innerRadius = innerRect.height() / 2;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPanel(canvas);
    }

    private void drawPanel(Canvas canvas) {
        drawRing(canvas);
        drawTicks(canvas);
        drawIndicator(canvas);
    }

    private void drawTicks(Canvas canvas) {
        canvas.save();
        // Rotations below turn around the dial centre. Each nested save/restore lets the dim and
        // active passes start from the same base angle.
        canvas.translate(centerX, centerY);

        tickPaint.setColor(dimTickColor);
        // draw dim
        canvas.save();
        // Dim ticks begin where the active ticks end. Together, the two passes draw maxProgress
        // ticks spaced over exactly 280 degrees; for example, a max of 100 gives a step of 280/99,
        // about 2.83 degrees.
        canvas.rotate(currentProgress * getOneStepAngle() + tickStartOffset);
        for (int i = 1; i <= maxProgress - currentProgress; i++) {
            canvas.drawLine(0, getLineY(), 0, getLineY() - tickLength, tickPaint);
            canvas.rotate(getOneStepAngle());
        }
        canvas.restore();

        // draw active
        canvas.save();
        // Active ticks start at the arc start. The last one lands at (currentProgress - 1) steps,
        // which is the same angle as the indicator.
        canvas.rotate(tickStartOffset);
        tickPaint.setColor(activeTickColor);
        for (int i = 1; i <= currentProgress; i++) {
            canvas.drawLine(0, getLineY(), 0, getLineY() - tickLength, tickPaint);
            canvas.rotate(getOneStepAngle());
        }
        canvas.restore();

        canvas.restore();
    }

    private float getOneStepAngle() {
        return (float) sweepAngle / (maxProgress - 1);
    }

    private float getLineY() {
        return innerRadius;
    }

    private void drawRing(Canvas canvas) {
        canvas.drawArc(ringRect, startAngle, sweepAngle, false, ringPaint);
    }

    private void drawIndicator(Canvas canvas) {
        if (indicatorBitmap != null) {
            matrix.reset();
            // Rotating by 220 (startAngle + 90) degrees about the bitmap centre turns the bitmap's
            // top edge to face outward along the radius. The translation then puts that centre on
            // the ring.
            matrix.postRotate(220.0F + angleOfProgress(currentProgress), indicatorWidth >> 1, indicatorHeight >> 1);
            matrix.postTranslate(pointX(startAngle + angleOfProgress(currentProgress)) - (indicatorWidth >> 1),
                    pointY(startAngle + angleOfProgress(currentProgress)) - (indicatorHeight >> 1));
            canvas.drawBitmap(indicatorBitmap, matrix, tickPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach recycles the indicator, so a view attached again decodes it anew.
        if (indicatorBitmap != null && indicatorBitmap.isRecycled()) {
            // Reloading only when the bitmap has been recycled keeps an intact bitmap and avoids
            // decoding it twice.
            loadIndicatorBitmap();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (indicatorBitmap != null && !indicatorBitmap.isRecycled()) {
            indicatorBitmap.recycle();
        }
    }

    private float angleOfProgress(int progress) {
        // Progress values of 0 and 1 both map to the arc start. For example, progress 50 with a
        // max of 100 gives 49 steps, about 138.6 degrees past the start.
        return (progress - 1 < 0 ? 0 : progress - 1) * getOneStepAngle();
    }

    private float pointX(float angle) {
        // The point lies on the ring itself (outerRadius), at the given Canvas angle in degrees.
        return (float) (centerX + outerRadius * Math.cos(angle * Math.PI / 180));
    }

    private float pointY(float angle) {
        return (float) (centerY + outerRadius * Math.sin(angle * Math.PI / 180));
    }

    private void startAnimation() {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                // The cast truncates, so the target is reached only on the final frame, where
                // interpolatedTime is 1. The listener can receive the same value on consecutive
                // frames.
                currentProgress = (int) (progress * interpolatedTime);
                if (progressListener != null) {
                    progressListener.onProgressChanged(currentProgress);
                }
                invalidate();
            }
        };
        animation.setInterpolator(new DecelerateInterpolator());
        // The duration is 10 ms per unit, so progress 80 takes 800 ms, and progress 0 gets a zero
        // duration.
        animation.setDuration(progress * 10);
        // This replaces any animation already running on this view.
        startAnimation(animation);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Called on every animation frame with the value currently being drawn.
     */
    public static interface ProgressListener {
        void onProgressChanged(int progress);
    }
}
