/*
 * Draws a circular progress indicator. A full ring is drawn in one colour, and a gradient arc
 * starting at the top sweeps in proportion to currentProgress over maxProgress. The current value
 * can also be shown in bold at the centre. The constructor reads attributes once for colours,
 * sizes, values and direction. onMeasure sizes the arc's bounding square from the measured width,
 * onDraw rebuilds the paint and gradient on every pass, and the setters change a value and request
 * a redraw suited to the calling thread.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;

/**
 * 自定义圆环进度条
 */
public class RingProgressView extends View {

    //圆环的颜色
    private int ringColor = Color.GREEN;

    //刻度线开始颜色
    private int startColor = Color.RED;

    //刻度线结束颜色
    private int endColor = Color.RED;

    //圆环的宽度
    private int ringWidth = 10;

    //中间字体大小
    private int textSize = 20;

    //中间字的颜色
    private int textColor = Color.BLUE;

    //当前的数据
    private float currentProgress = 2.8f;

    //最大的数据
    private float maxProgress = 5;

    /**
     * When true the arc sweeps clockwise, otherwise counter-clockwise; onDraw uses it as the sign
     * of the sweep angle.
     */
    private boolean timeClock;

    /**
     * Package-visible; decides whether onDraw paints the numeric value, and it defaults to true
     * when the attribute is absent.
     */
    boolean showCenterText;

    private Paint paint;

    private Rect bounds;

    private LinearGradient linearGradient;

    private int width;

    /**
     * Square bounding box for the progress arc, set in onMeasure and inset by half the stroke
     * width so the stroke stays inside the view.
     */
    private RectF rectF = new RectF();

    public RingProgressView(Context context) {
        this(context, null);
    }

    public RingProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取设置的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RingProgressView);
        ringColor = typedArray.getColor(R.styleable.RingProgressView_mcbd__ringColor, ringColor);

        startColor = typedArray.getColor(R.styleable.RingProgressView_mcbd__startColor, startColor);

        endColor = typedArray.getColor(R.styleable.RingProgressView_mcbd__endColor, endColor);

        // Dimension attributes are cast to int, so fractional pixel sizes are truncated.
        ringWidth = (int) typedArray.getDimension(R.styleable.RingProgressView_mcbd__ringWidth, DimensionUtils.dip2px(10));

        textSize = (int) typedArray.getDimension(R.styleable.RingProgressView_mcbd__ringTextSize, DimensionUtils.dip2px(20));

        textColor = typedArray.getColor(R.styleable.RingProgressView_mcbd__ringTextColor, textColor);

        currentProgress = typedArray.getFloat(R.styleable.RingProgressView_mcbd__currentProgress, currentProgress);

        maxProgress = typedArray.getFloat(R.styleable.RingProgressView_mcbd__maxProgress, maxProgress);

        timeClock = typedArray.getBoolean(R.styleable.RingProgressView_mcbd__timeClock, false);

        showCenterText = typedArray.getBoolean(R.styleable.RingProgressView_mcbd__showCenterText, true);

        //必须回收资源
        typedArray.recycle();
    }


    private void initPaint() {
        paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        bounds = new Rect();
        // The gradient runs diagonally from top-left to bottom-right of the measured size, so it
        // only fits once the view has been measured.
        linearGradient = new LinearGradient(0, 0, getMeasuredWidth(), getMeasuredHeight(), startColor, endColor, Shader.TileMode.MIRROR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        // Both axes use the width, so the ring assumes a square area and the height is ignored;
        // with width 200 and ringWidth 10 the box is 5,5 to 195,195.
        rectF.set(ringWidth / 2, ringWidth / 2, width - ringWidth / 2, width - ringWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint, bounds and gradient are recreated on each draw, so they pick up the current
        // measured size and colours.
        initPaint();
        //绘制圆环
        int cx = width / 2;
        int cy = width / 2;
        // The radius subtracts half the stroke so the stroke's outer edge just touches the view
        // edge.
        int radius = width / 2 - ringWidth / 2;
        //设置样式
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(ringColor);
        canvas.drawCircle(cx, cy, radius, paint);
        // The round cap and shader are set after the base circle is drawn, so only the progress
        // arc gets them.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setShader(linearGradient);
        //计算当前占比
        int dir = timeClock ? 1 : -1;
        // Example: progress 2.8 of max 5 gives 201.6 degrees; with timeClock false it becomes
        // -201.6, sweeping counter-clockwise from -90, the top of the ring.
        float angle = 360 * currentProgress / maxProgress;
        angle *= dir;
        canvas.drawArc(rectF, -90, angle, false, paint);

        //绘制文字,设置中间要显示的文字
        if (showCenterText) {
            // reset clears the stroke style, shader and cap left by the arc, so the text is drawn
            // filled in plain textColor.
            paint.reset();
            // The text is the raw float string, so 2.8 shows as "2.8" and 3 as "3.0".
            String progressText = String.valueOf(currentProgress);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.DEFAULT_BOLD);

            //获取text中文字后的矩形宽和高。
            paint.getTextBounds(progressText, 0, progressText.length(), bounds);
            // Centres the text on width/2, width/2 using its measured bounds: x moves left by half
            // the text width and the baseline moves down by half its height.
            canvas.drawText(progressText, width / 2 - bounds.width() / 2, width / 2 + bounds.height() / 2, paint);
        }
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(float currentProgress) {
        // A redraw is requested only when the value actually changes.
        if (this.currentProgress != currentProgress) {
            this.currentProgress = currentProgress;
            // On the main thread the view is invalidated directly; other threads use
            // postInvalidate, which schedules the redraw on the UI thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invalidate();
            } else {
                postInvalidate();
            }
        }
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    /**
     * Takes an int although the field is a float; it uses the same change check and
     * thread-dependent redraw as setCurrentProgress.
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
