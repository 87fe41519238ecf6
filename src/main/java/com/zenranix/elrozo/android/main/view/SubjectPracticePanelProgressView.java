/*
 * Draws a dial made of a ring of 48 pointer bitmaps, plus either a gradient progress arc or a
 * spinning background bitmap. startAnimation resets the state and runs two animators one after the
 * other. First bitmapCount climbs to 48; then either progress rises to the given value or
 * rotationFraction runs from 0 to 1. onDraw reads these three fields to decide what to draw.
 * animateProgress later drives progress on its own, and configure swaps the bitmaps and gradient
 * only on its first call.
 */
package com.zenranix.elrozo.android.main.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DimensionUtils;

import com.zenranix.elrozo.android.R;

/**
 * 各个题目类型练习面板上面游标旋转及动画效果的View。
 * <p>
 * 动画分为以下几个步骤
 * 1. 先执行游标数量动画，此时progress = 0,rotationFraction = 0,bitmapCount 到达游标数后绘制全部游标
 * 2. 外部进度大于 0 时，接着绘制圆弧进度条，此时progress表示动画进度
 * 3. 否则接着旋转背景图片，此时rotationFraction 表示动画进度
 */
public class SubjectPracticePanelProgressView extends View {

    /**
     * 游标数量
     */
    private static final int MAX_COUNT = 48;
    /**
     * 已绘制的数量
     */
    private int bitmapCount = 0;
    /**
     * 外部进度动画
     */
    private float progress = .0f;
    /**
     * 背景图片旋转角度动画
     */
    private float rotationFraction = .0f;
    /**
     * 画笔宽度
     */
    private float strokeWidth = DimensionUtils.dip2px(6f);
    /**
     * 圆弧的渐变色，可从外部传入，默认是蓝色渐变
     */
    private int[] gradientColors = new int[]{Color.parseColor("#0000E0E5"), Color.parseColor("#FF0086FA")};

    /**
     * A stroke paint with round caps; its shader is attached only for the duration of drawArc.
     */
    private Paint arcPaint;
    private LinearGradient linearGradient;
    private Bitmap pointerBitmap;
    private Bitmap backgroundBitmap;
    private RectF rectF;
    /**
     * Reused to rotate the gradient 90° about the view centre on each arc draw.
     */
    private Matrix matrix;
    /**
     * 是否已配置
     */
    private boolean configured;

    public SubjectPracticePanelProgressView(Context context) {
        super(context);
        initPaints();
    }

    public SubjectPracticePanelProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SubjectPracticePanelProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        arcPaint = new Paint();
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        rectF = new RectF();
        matrix = new Matrix();
        // Default gradient, running diagonally from the origin to (114dp, 114dp) and repeating
        // beyond that.
        linearGradient = new LinearGradient(
                0,
                0,
                DimensionUtils.dip2px(114f),
                DimensionUtils.dip2px(114f),
                Color.parseColor("#00E0E5"),
                Color.parseColor("#0086FA"),
                Shader.TileMode.REPEAT
        );
        // 默认指针
        pointerBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.elrozo_bg_home_zhizhen);
        // 默认背景
        backgroundBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.elrozo_bg_home_lvyd);
    }

    /**
     * 主题变化，反映到View上
     *
     * @param backgroundRes 背景
     * @param pointerRes    指针
     * @param colors        扇面颜色数组
     */
    public void configure(int backgroundRes, int pointerRes, @ColorInt int[] colors) {
        if (!configured) {
            // A resource id of 0 or less keeps the bitmap already loaded.
            if (backgroundRes > 0) {
                backgroundBitmap = BitmapFactory.decodeResource(getContext().getResources(), backgroundRes);
            }
            if (pointerRes > 0) {
                pointerBitmap = BitmapFactory.decodeResource(getContext().getResources(), pointerRes);
            }
            // Null positions make the colours spread evenly; LinearGradient requires at least two
            // colours.
            if (colors != null) {
                this.gradientColors = colors;
                linearGradient = new LinearGradient(
                        0,
                        0,
                        DimensionUtils.dip2px(114f),
                        DimensionUtils.dip2px(114f),
                        colors,
                        null,
                        Shader.TileMode.REPEAT
                );
            }
            // Set even when no argument changed anything, so every later call is ignored.
            configured = true;
        }
    }

    /**
     * 根据颜色数组返回对应的分布
     *
     * @param colors 颜色数组
     * @return 返回每个颜色所对应的分布，颜色分布是均匀的
     */
    private float[] computeStopPositions(int[] colors) {
        if (colors == null) return null;
        final int length = colors.length;
        float[] stopPositions = new float[colors.length];
        for (int i = 0; i < length; i++) {
            // Stop i is i/length, so 4 colours give 0, 0.25, 0.5 and 0.75; an empty array yields
            // an empty result.
            stopPositions[i] = 1.0f / (float) length * i;
        }
        return stopPositions;
    }

    /**
     * 开始一连串的动画
     *
     * @param progress 外部进度
     */
    public void startAnimation(float progress) {
        // Clears the previous run, so the pointers and arc stay hidden until this sequence reaches
        // them.
        reset();
        // Counts from 0 to 48 over 1000 ms; onDraw draws the pointers only when the count is
        // exactly 48.
        ValueAnimator maxCountAnimator = ValueAnimator.ofInt(0, MAX_COUNT);
        maxCountAnimator.setDuration(1000);
        maxCountAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values, which the cast unboxes.
                bitmapCount = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        ValueAnimator valueAnimator;
        // 当外部进度大于 0 的时候，画圆弧，否则旋转背景
        if (progress > 0) {
            // Any progress of 0 or less takes the else branch and spins the background instead.
            valueAnimator = ValueAnimator.ofFloat(0, progress);
            valueAnimator.setDuration(800);
            valueAnimator.addUpdateListener((ValueAnimator animator) -> {
                this.progress = (float) animator.getAnimatedValue();
                invalidate();
            });
        } else {
            valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(1200);
            valueAnimator.addUpdateListener((ValueAnimator animation) -> {
                rotationFraction = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // The second animator starts only after the count animation ends.
        animatorSet.playSequentially(maxCountAnimator, valueAnimator);
        animatorSet.start();
    }

    /**
     * 以动画方式更新圆弧进度
     *
     * @param progress 目标进度，需在 0 到 1 之间
     */
    public void animateProgress(float progress) {
        // Out-of-range values are ignored without animating.
        if (progress < 0 || progress > 1) {
            return;
        }

        // Only an exactly equal value skips the animation.
        if (this.progress == progress) {
            return;
        }

        // Always starts from 0, so moving from 0.5 to 0.7 sweeps from 0 to 0.7 over 600 ms.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0, progress);
        progressAnimator.setDuration(600);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                SubjectPracticePanelProgressView.this.progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
    }

    /**
     * 重置参数
     */
    private void reset() {
        bitmapCount = 0;
        progress = .0f;
        rotationFraction = .0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pairs with the restore in drawArc or in the rotation branch, so the pointer rotations do
        // not carry over to the arc or the rotated background.
        canvas.save();
        int centerX = getWidth() / 2;
        // 绘制游标
        if (bitmapCount == MAX_COUNT) {
            for (int i = 0; i < bitmapCount; i++) {
                // Each pointer is drawn centred at the top edge; the canvas then turns about the
                // view centre.
                canvas.drawBitmap(pointerBitmap, centerX - pointerBitmap.getWidth() / 2f, 0f, null);
                // 48 steps of 7.5° add up to 360°, so the canvas ends at its starting orientation
                // and the final else branch can draw without restoring.
                canvas.rotate(7.5f, getWidth() / 2f, getHeight() / 2f);
            }
        }

        // 绘制圆弧，进度大于 0，恢复画布
        if (progress > 0) {
            // Progress is a fraction of a full turn; 0.25 sweeps 90°.
            drawArc(canvas, progress * 360f);
            // 绘制背景图片 rotationFraction要在0到1之间
        } else if (rotationFraction > 0 && rotationFraction < 1) {
            // Drops the save from the start of onDraw; a fraction of 0.5 rotates the background
            // 180°. At exactly 0 or 1 the unrotated else branch draws instead.
            canvas.restore();
            canvas.rotate(rotationFraction * 360f, getWidth() / 2f, getHeight() / 2f);
            canvas.drawBitmap(backgroundBitmap, centerX - backgroundBitmap.getWidth() / 2f, 0f, null);
        } else {
            canvas.drawBitmap(backgroundBitmap, centerX - backgroundBitmap.getWidth() / 2f, 0f, null);
        }
    }

    /**
     * 开始绘制圆弧
     *
     * @param sweepAngle 扫过角度
     */
    private void drawArc(Canvas canvas, float sweepAngle) {
        // Turns the gradient's axis 90° about the centre before the stroke is drawn.
        matrix.setRotate(90f, getWidth() / 2f, getHeight() / 2f);
        linearGradient.setLocalMatrix(matrix);
        arcPaint.setShader(linearGradient);
        canvas.restore();
        // Insets by half the stroke so the stroke stays inside the bounds; a 6dp stroke gives a
        // 3dp inset on each side.
        float left = strokeWidth / 2f;
        float top = strokeWidth / 2f;
        rectF.set(
                left,
                top,
                getWidth() - left,
                getHeight() - top
        );
        // -90° points straight up, so the arc begins 3° clockwise past the top and runs clockwise.
        canvas.drawArc(rectF, -87f, sweepAngle, false, arcPaint);
        // Detached so the shader does not stay on the paint between draws.
        arcPaint.setShader(null);
    }

}
