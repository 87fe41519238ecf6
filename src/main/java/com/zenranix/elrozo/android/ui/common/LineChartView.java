/*
 * Draws a seven-day chart of practice counts: a header image, a coloured background, a dashed
 * target line for a count of 500 with a gradient below it, and one dashed stem and dot per day
 * above date labels. setData stores a map keyed by "MM.dd" strings, the first day's time and a
 * maximum, works out the target line's y and redraws. onDraw then walks seven dates from the first
 * day and looks each one up in the map. Pixel sizes come from display density in init, and
 * calcTargetY can set progressOffset, which calcBarHeight subtracts from every count.
 */
package com.zenranix.elrozo.android.ui.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.statistics.DayCounter;
import com.zenranix.elrozo.android.statistics.PracticeStatisticsInfo;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LineChartView extends View {

    private static final int DAY_COUNT = 7;
    private static final int DEFAULT_MAX_PROGRESS = 500;

    /**
     * Sizes in dp, turned into pixels by dp2px in init or at draw time.
     */
    private static final class Dimens {
        static final float HALF = 0.5F;
        static final int HEADER_HEIGHT = 26;
        static final int MARGIN_TOP = 50;
        static final int PLOT_HEIGHT = 80;
        static final int DASH_SIZE = 2;
        static final int POINT_RADIUS = 5;
        static final int POINT_INNER_RADIUS = 2;
        static final int TARGET_OFFSET = 17;
        static final int LABEL_OFFSET = 15;
        static final int LEGEND_OFFSET = 13;
        static final int SMALL_PADDING = 5;
        static final int SMALL_TEXT_SIZE = 10;
        static final int LABEL_TEXT_SIZE = 12;
        static final float STROKE_WIDTH = 2.0F;

        // 两侧边距
        static final int SIDE_MARGIN = 25;
    }

    private int headerHeight;
    private int marginTop;
    private int defaultProgress;
    /**
     * init overwrites this with defaultProgress, so the initializer value is never the one in use.
     */
    private int maxProgress = 500;
    private int plotHeight;
    private int dashSize;
    private int pointRadius;
    private int pointInnerRadius;
    private int targetLineY;
    private int sidePadding;
    private int maxTopY;

    /**
     * Written only by calcTargetY. It stays 0 until the target line would fall below maxTopY, and
     * after that it keeps its last value.
     */
    private int progressOffset;

    private int chartHeight;

    private DisplayMetrics displayMetrics;

    private Paint paint = new Paint();
    private Paint dashPaint = new Paint();
    private Paint circlePaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint fillPaint = new Paint();

    private Map<String, PracticeStatisticsInfo> dataMap = new HashMap<>();

    // 日期格式转化
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");

    private long firstLineTime;

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        initPaint();
        headerHeight = dp2px(Dimens.HEADER_HEIGHT);
        marginTop = dp2px(Dimens.MARGIN_TOP);
        plotHeight = dp2px(Dimens.PLOT_HEIGHT);
        dashSize = dp2px(Dimens.DASH_SIZE);
        pointRadius = dp2px(Dimens.POINT_RADIUS);
        pointInnerRadius = dp2px(Dimens.POINT_INNER_RADIUS);
        // The pixel height a count equal to maxProgress reaches above the bottom line. Example at
        // density 2: margin 100, plot 160 and point 10 give chartHeight 250 and maxTopY 52+250-10
        // = 292.
        chartHeight = marginTop + plotHeight - pointRadius;
        sidePadding = dp2px(Dimens.SIDE_MARGIN);
        maxTopY = headerHeight + chartHeight - pointRadius;
        // The smallest maximum ever used: 500 scaled by marginTop/plotHeight, plus 500; at density
        // 2, 100*500/160 = 312 in integer math, so 812.
        defaultProgress = scaleProgress(DEFAULT_MAX_PROGRESS) + DEFAULT_MAX_PROGRESS;
        maxProgress = defaultProgress;
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);

        textPaint.setColor(getColor(R.color.lc__text_color));
        textPaint.setStrokeWidth(Dimens.STROKE_WIDTH);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
    }

    /**
     * Null data keeps the previous map. A maximum not above defaultProgress leaves the current one
     * in place, which may be a larger value from an earlier call. A firstLineTime of 0 makes
     * getDateShowed ask DayCounter for the first day.
     */
    public void setData(Map<String, PracticeStatisticsInfo> data, long firstLineTime, int maxProgress) {
        if (data != null) {
            this.dataMap = data;
        }
        this.firstLineTime = firstLineTime;
        if (maxProgress > defaultProgress) {
            this.maxProgress = maxProgress;
        }

        targetLineY = calcTargetY(this.maxProgress);

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);

        // Painter's order: the header, then the background from the header's bottom down, then the
        // gradient, target line, legend, bottom line and bars on top.
        drawHeader(canvas);
        drawBackground(canvas);

        drawGradientArea(canvas);
    }

    private void drawGradientArea(Canvas canvas) {
        // The gradient fills from the target line down to the bottom line; both gradient x values
        // are equal, so it varies only vertically.
        Rect downRect = new Rect(0, targetLineY, getWidth(), headerHeight + marginTop + plotHeight);
        drawDashLine(canvas, 0, targetLineY, getWidth(), targetLineY);
        drawLegend(canvas, targetLineY - dp2px(Dimens.TARGET_OFFSET));

        LinearGradient downGradient = new LinearGradient(
                downRect.right >> 1,
                downRect.top,
                downRect.right >> 1,
                downRect.bottom,
                getColor(R.color.lc__down_start),
                getColor(R.color.lc__down_end),
                Shader.TileMode.REPEAT);
        fillPaint.setShader(downGradient);
        canvas.drawRect(downRect, fillPaint);
        fillPaint.setShader(null);
        fillPaint.setColor(getColor(R.color.lc__bottom_line));
        int bottomY = headerHeight + marginTop + plotHeight;
        canvas.drawLine(0, bottomY, getWidth(), bottomY, fillPaint);
        drawBars(canvas, bottomY, maxProgress);
    }

    private void drawBars(Canvas canvas, int bottomY, int maxProgress) {
        // Seven equal columns between the side paddings, each item drawn at its column centre.
        // Example: width 1080 and padding 50 give 980/7 = 140 per column, with centres at 120, 260
        // … 960. Labels are centred using the first label's width, since every "MM.dd" string has
        // the same length.
        int drawWidth = getWidth() - (sidePadding << 1);
        String[] dateShowed = getDateShowed();
        // 每一天的宽度
        int perDayWidth = drawWidth / dateShowed.length;
        int initialOffset = sidePadding + (perDayWidth >> 1);

        textPaint.setTextSize(dp2px(Dimens.LABEL_TEXT_SIZE));
        int labelWidth = (int) textPaint.measureText(dateShowed[0]);
        for (int i = 0; i < dateShowed.length; i++) {
            PracticeStatisticsInfo info = dataMap.get(dateShowed[i]);
            int progress = info == null ? 0 : info.getPracticeCount();
            if (progress > 0) {
                int barHeight = calcBarHeight(progress, maxProgress);
                int barEndY = bottomY - barHeight;
                // Keeps the dot at least pointRadius above the line; this also catches counts at
                // or below progressOffset, whose height is zero or negative.
                if (barEndY > bottomY - pointRadius) {
                    barEndY = bottomY - pointRadius;
                }
                drawDashLine(canvas, initialOffset + perDayWidth * i, bottomY, initialOffset + perDayWidth * i, barEndY);
                drawPoint(canvas, initialOffset + perDayWidth * i, barEndY);
            } else {
                drawDashLine(canvas, initialOffset + perDayWidth * i, bottomY, initialOffset + perDayWidth * i, bottomY - dashSize);
            }
            drawLabel(canvas, dateShowed[i], initialOffset + perDayWidth * i - (labelWidth >> 1), dp2px(Dimens.LABEL_OFFSET) + bottomY);
        }
    }

    /**
     * Integer math, multiplying before dividing: with maxProgress 812 and chartHeight 250, a count
     * of 406 gives 406*250/812 = 125 px.
     */
    private int calcBarHeight(int progress, int maxProgress) {
        int actualProgress = progress - progressOffset;
        return actualProgress * chartHeight / maxProgress;
    }

    private int scaleProgress(int maxProgress) {
        return marginTop * maxProgress / plotHeight;
    }

    /**
     * The y of the line for a count of 500 is the bottom line minus that count's bar height; at
     * density 2, 312 - 250*500/812 = 159. Only a maximum above about 6250 pushes it past maxTopY
     * 292. Then the line is pinned there, and the excess pixels times maxProgress/chartHeight
     * become progressOffset. For example, a maximum of 12500 gives y 302 and an offset of
     * (302-292)*50 = 500.
     */
    private int calcTargetY(int maxProgress) {
        int targetY = headerHeight + marginTop + plotHeight - chartHeight * DEFAULT_MAX_PROGRESS / maxProgress;
        if (targetY > maxTopY) {
            progressOffset = (targetY - maxTopY) * (maxProgress / chartHeight);
            targetY = maxTopY;
        }
        return targetY;
    }

    private void drawLabel(Canvas canvas, String text, int lx, int ly) {
        textPaint.setTextSize(dp2px(Dimens.LABEL_TEXT_SIZE));
        textPaint.setColor(Color.WHITE);
        canvas.drawText(text, lx, ly, textPaint);
    }

    private void drawLegend(Canvas canvas, int y) {
        textPaint.setColor(getColor(R.color.lc__text_color));
        textPaint.setTextSize(dp2px(Dimens.SMALL_TEXT_SIZE));
        // The legend sits TARGET_OFFSET above the line: a caption and the target value 500 on the
        // left, and a second caption right-aligned.
        canvas.drawText("做题数", dp2px(Dimens.SMALL_PADDING), y, textPaint);

        canvas.drawText(String.valueOf(DEFAULT_MAX_PROGRESS), dp2px(Dimens.SMALL_PADDING), dp2px(Dimens.LEGEND_OFFSET) + y, textPaint);

        String targetText = "达标线";
        canvas.drawText(targetText, getWidth() - dp2px(Dimens.SMALL_PADDING) - textPaint.measureText(targetText), dp2px(Dimens.LEGEND_OFFSET) + y, textPaint);
    }

    private void drawBackground(Canvas canvas) {
        // 背景
        paint.setColor(getColor(R.color.lc__background));
        canvas.drawRect(0, headerHeight, getWidth(), getHeight(), paint);
    }

    /**
     * Scales the header image into the full-width band above the background.
     */
    private void drawHeader(Canvas canvas) {
        // 顶部背景
        canvas.drawBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.elrozo__bg_chengji_shujutongji_bolang),
                null,
                new Rect(0, 0, getWidth(), headerHeight),
                paint);
    }

    /**
     * 画圆点
     */
    private void drawPoint(Canvas canvas, int cx, int cy) {
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(getColor(R.color.lc__circle_1));
        canvas.drawCircle(cx, cy, pointRadius, circlePaint);

        circlePaint.setColor(getColor(R.color.lc__circle_2));
        canvas.drawCircle(cx, cy, pointInnerRadius, circlePaint);
    }

    /**
     * 根据起点终点坐标画虚线
     */
    private void drawDashLine(Canvas canvas, int startX, int startY, int endX, int endY) {
        DashPathEffect effect = new DashPathEffect(new float[]{dashSize, dashSize}, 0);
        dashPaint.setColor(getColor(R.color.lc__dash_line));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setPathEffect(effect);
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        canvas.drawPath(path, dashPaint);
    }

    private int getColor(@ColorRes int resId) {
        return getResources().getColor(resId);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating.
     */
    private int dp2px(float dpValue) {
        return (int) (dpValue * displayMetrics.density + Dimens.HALF);
    }

    /**
     * 从首日起计算连续七天的日期
     *
     * @return 七天的日期数组
     */
    private String[] getDateShowed() {
        String[] values = new String[DAY_COUNT];
        // A zero start time is replaced from DayCounter and cached in the field, so later draws
        // reuse it.
        if (firstLineTime == 0) {
            firstLineTime = DayCounter.getFirstDayTime();
        }

        for (int i = 0; i < DAY_COUNT; i++) {
            // Adds whole 24-hour spans in milliseconds and formats each in the default time zone;
            // these strings are the keys looked up in dataMap.
            values[i] = formatDate(firstLineTime + TimeUnit.DAYS.toMillis(1) * i);
        }
        return values;
    }

    private String formatDate(long date) {
        return dateFormat.format(new Date(date));
    }

}
