/*
 * Draws a residual-rate line chart that compares two series over vehicle ages 1 to 5 years. It
 * draws six grid lines for 100% down to 0%, year ticks and axis labels. setPointData copies both
 * series under this object's lock and requests a redraw. Each onDraw then turns the data into
 * pixel points in preparePoints, and the line and dot drawers read only those points. All
 * horizontal geometry is based on the screen width, not the view's own width.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.SerialCompareEntity.CompareItemListBean.ResidualRateListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图
 */
public class LineTrend extends View {

    private int horizontalLineColor, xTextColor, yTextColor, leftLineColor, rightLineColor, circleBgColor, leftCircleColor, rightCircleColor; // 颜色参数
    private int textSize;
    /**
     * horizontalLinePath is a Paint, shared by the grid lines and the x-axis ticks.
     */
    private Paint horizontalLinePath, xTextPaint, yTextPaint, leftLinePaint, rightLinePaint, circleBgPaint, leftCirclePaint, rightCirclePaint; // 画笔
    /**
     * Width of "1年", used to center every x label under its tick.
     */
    private float axisTextWidth;
    private Path leftPath, rightPath;
    /**
     * Screen width, not the view's measured width: grid line ends, the "年限" label and averageWidth
     * all assume the view spans the full display.
     */
    private int windowWidth;
    private int lineLeftRightMargin; // 线条左右预留的边距大小
    /**
     * Vertical distance between grid lines; the chart below the dip(10) top inset is six gaps
     * tall.
     */
    private int lineGap; // 单个间距大小
    /**
     * Horizontal pixels per year: the five year ticks span windowWidth minus both margins in four
     * steps, so 1080 wide with 120 margins gives 210.
     */
    private int averageWidth;

    /**
     * Copies of the caller's series, written by setPointData and read by preparePoints, both while
     * holding this object's lock.
     */
    private List<ResidualRateListBean> leftData = new ArrayList<>();
    private List<ResidualRateListBean> rightData = new ArrayList<>();

    /**
     * Pixel positions rebuilt from the data on every draw; the path and circle drawers read only
     * these.
     */
    private List<Point> leftPoints = new ArrayList<>();
    private List<Point> rightPoints = new ArrayList<>();

    public LineTrend(Context context) {
        this(context, null);
    }

    public LineTrend(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineTrend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes must be read before init(), which copies the colors into the paints.
        initConfig(context, attrs);

        init();
    }

    private void initConfig(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineTrend);
        horizontalLineColor = typedArray.getColor(R.styleable.LineTrend_horizontal_line_color, Color.parseColor("#0D000000"));
        xTextColor = typedArray.getColor(R.styleable.LineTrend_x_text_color, Color.parseColor("#66000000"));
        yTextColor = typedArray.getColor(R.styleable.LineTrend_y_text_color, Color.parseColor("#FF999999"));
        leftLineColor = typedArray.getColor(R.styleable.LineTrend_left_line_color, Color.parseColor("#33FF4433"));
        rightLineColor = typedArray.getColor(R.styleable.LineTrend_right_line_color, Color.parseColor("#334785FE"));
        circleBgColor = typedArray.getColor(R.styleable.LineTrend_circle_bg_color, Color.parseColor("#ffffff"));
        leftCircleColor = typedArray.getColor(R.styleable.LineTrend_left_circle_color, Color.parseColor("#FFFF4433"));
        rightCircleColor = typedArray.getColor(R.styleable.LineTrend_right_circle_color, Color.parseColor("#FF4785FE"));
        lineGap = typedArray.getDimensionPixelSize(R.styleable.LineTrend_line_gap, DimensionUtils.dip2px(30));
        lineLeftRightMargin = typedArray.getDimensionPixelSize(R.styleable.LineTrend_line_left_right_margin, DimensionUtils.dip2px(40));
        typedArray.recycle();

    }

    private void init() {
        windowWidth = getResources().getDisplayMetrics().widthPixels;
        averageWidth = (windowWidth - lineLeftRightMargin * 2) / 4;
        textSize = DimensionUtils.dip2px(12);
        horizontalLinePath = new Paint();
        horizontalLinePath.setAntiAlias(true);
        horizontalLinePath.setStyle(Paint.Style.STROKE);
        horizontalLinePath.setStrokeWidth(DimensionUtils.dip2px(1));
        horizontalLinePath.setStrokeCap(Paint.Cap.ROUND);
        horizontalLinePath.setColor(horizontalLineColor);

        xTextPaint = new Paint();
        xTextPaint.setAntiAlias(true);
        xTextPaint.setTextSize(textSize);
        xTextPaint.setColor(xTextColor);
        axisTextWidth = xTextPaint.measureText("1年");


        yTextPaint = new Paint();
        yTextPaint.setAntiAlias(true);
        yTextPaint.setTextSize(textSize);
        yTextPaint.setColor(yTextColor);

        leftLinePaint = new Paint();
        leftLinePaint.setAntiAlias(true);
        leftLinePaint.setStyle(Paint.Style.STROKE);
        leftLinePaint.setStrokeWidth(DimensionUtils.dip2px(2));
        leftLinePaint.setColor(leftLineColor);

        rightLinePaint = new Paint();
        rightLinePaint.setAntiAlias(true);
        rightLinePaint.setStyle(Paint.Style.STROKE);
        rightLinePaint.setStrokeWidth(DimensionUtils.dip2px(2));
        rightLinePaint.setColor(rightLineColor);

        circleBgPaint = new Paint();
        circleBgPaint.setAntiAlias(true);
        circleBgPaint.setStyle(Paint.Style.FILL);
        circleBgPaint.setColor(circleBgColor);

        leftCirclePaint = new Paint();
        leftCirclePaint.setAntiAlias(true);
        leftCirclePaint.setStyle(Paint.Style.FILL);
        leftCirclePaint.setColor(leftCircleColor);

        rightCirclePaint = new Paint();
        rightCirclePaint.setAntiAlias(true);
        rightCirclePaint.setStyle(Paint.Style.FILL);
        rightCirclePaint.setColor(rightCircleColor);

        leftPath = new Path();
        rightPath = new Path();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The order sets the layering: grid and labels first, then lines, then dots on top;
        // preparePoints must run before the line and dot steps because they read leftPoints and
        // rightPoints.
        drawHorizontalLine(canvas);

        drawVerticalStroke(canvas);

        drawXText(canvas);

        drawYText(canvas);

        preparePoints();

        drawLeftLinePath(canvas);

        drawRightLinePath(canvas);

        // drawLeftPointCircle paints the right series and drawRightPointCircle the left series, so
        // the left series' dots are drawn last and end up on top.
        drawLeftPointCircle(canvas);

        drawRightPointCircle(canvas);

    }

    /**
     * Draws each left-series point as a 6dp disc in circleBgColor with a 4dp leftCircleColor disc
     * over it, giving a ringed dot.
     */
    private void drawRightPointCircle(Canvas canvas) {
        if (leftPoints.size() == 0) { // 数据为空,不画左侧点
            return;
        }

        for (int i = 0; i < leftPoints.size(); i++) {
            canvas.drawCircle(leftPoints.get(i).x, leftPoints.get(i).y, DimensionUtils.dip2px(6), circleBgPaint);
            canvas.drawCircle(leftPoints.get(i).x, leftPoints.get(i).y, DimensionUtils.dip2px(4), leftCirclePaint);
        }
    }

    /**
     * The same ringed dot as the other circle drawer, but for the right series in
     * rightCircleColor.
     */
    private void drawLeftPointCircle(Canvas canvas) {
        if (rightPoints.size() == 0) { // 数据为空,不画右侧点
            return;
        }

        for (int i = 0; i < rightPoints.size(); i++) {
            canvas.drawCircle(rightPoints.get(i).x, rightPoints.get(i).y, DimensionUtils.dip2px(6), circleBgPaint);
            canvas.drawCircle(rightPoints.get(i).x, rightPoints.get(i).y, DimensionUtils.dip2px(4), rightCirclePaint);
        }
    }

    /**
     * Synchronized with setPointData so the data lists cannot be swapped while these loops read
     * them.
     */
    private synchronized void preparePoints() {
        leftPoints.clear();
        rightPoints.clear();
        for (int i = 0; i < leftData.size(); i++) {
            Point point = new Point();
            // Age 1 sits at the left margin and each further year moves one averageWidth, so age 5
            // lands on the last tick.
            point.x = lineLeftRightMargin + (leftData.get(i).getVehicalAge() - 1) * averageWidth;
            // The residual rate is a fraction: 1.0 maps to the top grid line (dip(10)+lineGap) and
            // 0 to the bottom one (dip(10)+6*lineGap), while 0.6 gives dip(10)+3*lineGap, the line
            // labelled 60.
            point.y = (int) (lineGap + DimensionUtils.dip2px(10) + lineGap * 5 * (100.0 - leftData.get(i).getResidualRate() * 100.0) / 100.0);
            leftPoints.add(point);
        }
        for (int i = 0; i < rightData.size(); i++) {
            Point point = new Point();
            point.x = lineLeftRightMargin + (rightData.get(i).getVehicalAge() - 1) * averageWidth;
            point.y = (int) (lineGap + DimensionUtils.dip2px(10) + lineGap * 5 * (100.0 - rightData.get(i).getResidualRate() * 100.0) / 100.0);
            rightPoints.add(point);
        }
    }

    private void drawLeftLinePath(Canvas canvas) {
        // The path is rebuilt on each draw; without reset, segments from earlier frames would pile
        // up.
        leftPath.reset();
        if (leftPoints.size() == 0) { // 数据为空,不画左侧线条
            return;
        }
        // Points are joined in list order; nothing sorts them by age.
        leftPath.moveTo(leftPoints.get(0).x, leftPoints.get(0).y);
        for (int i = 0; i < leftPoints.size(); i++) {
            leftPath.lineTo(leftPoints.get(i).x, leftPoints.get(i).y);
        }
        canvas.drawPath(leftPath, leftLinePaint);
    }

    private void drawRightLinePath(Canvas canvas) {
        rightPath.reset();
        if (rightPoints.size() == 0) { // 数据为空,不画右侧线条
            return;
        }
        rightPath.moveTo(rightPoints.get(0).x, rightPoints.get(0).y);
        for (int i = 0; i < rightPoints.size(); i++) {
            rightPath.lineTo(rightPoints.get(i).x, rightPoints.get(i).y);
        }
        canvas.drawPath(rightPath, rightLinePaint);
    }

    /**
     * 画y轴文字
     */
    private void drawYText(Canvas canvas) {
        // ascent is negative, so half of |ascent+descent| is the shift that centers a label's
        // glyphs vertically on its line's y.
        float h = Math.abs(yTextPaint.ascent() + yTextPaint.descent()) / 2;
        for (int i = 0; i < 6; i++) {
            int x = DimensionUtils.dip2px(10);
            // Label i sits on grid line i+1, matching drawHorizontalLine: index 0 (100) is on the
            // top line and index 5 (0) on the bottom.
            int y = DimensionUtils.dip2px(10) + (i + 1) * lineGap;
            canvas.drawText(getYAxisText(i), x, y + h, yTextPaint);
        }
        canvas.drawText("保值率(%)", DimensionUtils.dip2px(10), DimensionUtils.dip2px(20), yTextPaint);
    }

    /**
     * Maps indexes 0 to 5 to 100 down to 0 in steps of 20, left-padded with spaces to equal
     * length; any other index gives an empty string.
     */
    private String getYAxisText(int index) {
        String text = "";
        switch (index) {
            case 0:
                text = "100";
                break;
            case 1:
                text = " 80";
                break;
            case 2:
                text = " 60";
                break;
            case 3:
                text = " 40";
                break;
            case 4:
                text = " 20";
                break;
            case 5:
                text = "  0";
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * 画x轴文字
     */
    private void drawXText(Canvas canvas) {
        int axisY = DimensionUtils.dip2px(10) + lineGap * 6;
        int y = axisY + DimensionUtils.dip2px(4);
        for (int i = 0; i < 5; i++) {

            int x = lineLeftRightMargin + i * averageWidth;
            // Moved left by half the width of "1年" so each year label centers under its tick, and
            // placed 7dp plus one text size below the tick end.
            canvas.drawText((i + 1) + "年", x - axisTextWidth / 2, y + DimensionUtils.dip2px(7) + textSize, xTextPaint);
        }
        // The unit label sits 35dp in from the screen's right edge, near the bottom line's height.
        canvas.drawText("年限", windowWidth - DimensionUtils.dip2px(35), axisY + (textSize / 2) - DimensionUtils.dip2px(2), xTextPaint);
    }

    /**
     * 画x轴刻度
     */
    private void drawVerticalStroke(Canvas canvas) {
        int y1 = DimensionUtils.dip2px(10) + lineGap * 6;
        int y2 = y1 + DimensionUtils.dip2px(4);

        for (int i = 0; i < 5; i++) {
            int x = lineLeftRightMargin + i * averageWidth;
            canvas.drawLine(x, y1, x, y2, horizontalLinePath);
        }
    }

    /**
     * 画横向线条
     */
    private void drawHorizontalLine(Canvas canvas) {
        for (int i = 1; i <= 6; i++) {
            int startX = lineLeftRightMargin;
            int endX = windowWidth - lineLeftRightMargin;
            int y = DimensionUtils.dip2px(10) + lineGap * i;
            canvas.drawLine(startX, y, endX, y, horizontalLinePath);
        }
    }

    /**
     * A null or empty list leaves that series blank. The lists are copied, so later changes by the
     * caller show only after another call.
     */
    public void setPointData(List<ResidualRateListBean> left, List<ResidualRateListBean> right) {
        synchronized (this) {
            leftData.clear();
            if (CollectionUtils.isNotEmpty(left)) {
                leftData.addAll(left);
            }

            rightData.clear();
            if (CollectionUtils.isNotEmpty(right)) {
                rightData.addAll(right);
            }
        }
        // invalidate() is only for the UI thread, so other threads request the redraw with
        // postInvalidate().
        if (UiThreadUtils.isMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }
}
