/*
 * Draws a row of dotTotalNumber (10) rounded bars as a stepped progress meter. setProgress sets
 * how many bars are lit, and the ltr attribute decides whether the lit bars fill from the left or
 * from the right end. Each bar is placed by moving the canvas one pitch further, so onDraw must
 * draw the bars once each, in index order.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;

public class LinearDotView extends View {

    private int dotWidth, dotHeight, dotGap; // 单个圆点的宽高和间距
    private int foregroundColor, backgroundColor; // 选中和未选中圆点的颜色
    private int dotTotalNumber = 10;
    /**
     * unSelectProgress is kept equal to dotTotalNumber - selectProgress; the constructor and
     * setProgress both recompute it.
     */
    private int selectProgress = 0, unSelectProgress;
    private boolean leftToRight;

    Paint paint;

    public LinearDotView(@NonNull Context context) {
        this(context, null);
    }

    public LinearDotView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DotView, defStyleAttr, 0);
        foregroundColor = ta.getColor(R.styleable.DotView_mcbd__foregroundColor, Color.RED);
        backgroundColor = ta.getColor(R.styleable.DotView_mcbd__backgroundColor, Color.GRAY);
        dotWidth = ta.getDimensionPixelSize(R.styleable.DotView_mcbd__dotWidth, DimensionUtils.dip2px(5));
        dotHeight = ta.getDimensionPixelSize(R.styleable.DotView_mcbd__dotHeight, DimensionUtils.dip2px(8));
        dotGap = ta.getDimensionPixelSize(R.styleable.DotView_mcbd__dotGap, DimensionUtils.dip2px(4));
        leftToRight = ta.getBoolean(R.styleable.DotView_mcbd__ltr, false);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        ta.recycle();

        unSelectProgress = dotTotalNumber - selectProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is fixed by the dot count: by default 10*5dp + 9*4dp = 86dp. The height is the one
        // measured by super.
        setMeasuredDimension(dotWidth * dotTotalNumber + dotGap * (dotTotalNumber - 1), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        // With progress 3, left-to-right lights bars 0 to 2; otherwise unSelectProgress is 7, so
        // bars 7 to 9 are lit at the right end.
        if (leftToRight) {
            for (int i = 0; i < selectProgress; i++) {
                drawRoundRect(i, canvas, foregroundColor);
            }
            for (int i = selectProgress; i < dotTotalNumber; i++) {
                drawRoundRect(i, canvas, backgroundColor);
            }
        } else {
            for (int i = 0; i < unSelectProgress; i++) {
                drawRoundRect(i, canvas, backgroundColor);
            }
            for (int i = unSelectProgress; i < dotTotalNumber; i++) {
                drawRoundRect(i, canvas, foregroundColor);
            }
        }

        canvas.restore();
    }

    /**
     * Shifts the canvas one pitch (dotGap+dotWidth) for every index after 0, so a bar's position
     * comes from how many calls came before it, not from dotIndex; the save/restore in onDraw
     * undoes the shifts.
     */
    private void drawRoundRect(int dotIndex, Canvas canvas, int color) {
        paint.setColor(color);
        if (dotIndex != 0) {
            canvas.translate(dotGap + dotWidth, 0);
        }
        // A corner radius of half the width rounds the short ends; a new RectF is created for each
        // bar.
        canvas.drawRoundRect(new RectF(0, 0, dotWidth, dotHeight), dotWidth / 2, dotWidth / 2, paint);
    }

    /**
     * progress is used as given, without clamping to 0..dotTotalNumber, and the loop bounds in
     * onDraw follow it directly.
     */
    public void setProgress(int progress) {
        this.selectProgress = progress;
        unSelectProgress = dotTotalNumber - selectProgress;
        if (UiThreadUtils.isMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

}
