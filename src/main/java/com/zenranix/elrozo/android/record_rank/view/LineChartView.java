/*
 * Draws a horizontally scrollable line chart of Entity values with a dashed vertical grid, solid
 * horizontal grid lines, a gradient-filled area under the line, x and y labels, and a tooltip
 * bubble over the selected point. setData stores the entries and recomputes the point spacing,
 * onLayout fixes the plot rectangle and gradient once, and onDraw paints the series and then the y
 * labels and tooltip. drawLineSeries records where it painted each point in pointPositions along
 * with the window start. onTouchEvent drags the shared startX offset and, on release, hit-tests
 * those recorded positions to set selectIndex for the next draw.
 */
package com.zenranix.elrozo.android.record_rank.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import cn.callalin.android.core.utils.DimensionUtils;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.record_rank.model.Entity;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends ChartBase {

    /**
     * Fixed gap between neighbouring points once there are more than seven entries, which makes
     * the series wider than the plot and so scrollable.
     */
    private static final int maxPointSpacing = DimensionUtils.dip2px(50);

    private static final int bottomMargin = DimensionUtils.dip2px(40);
    private static final int leftMargin = DimensionUtils.dip2px(40);

    /**
     * Half the side of the square hit area around each point, 16dp, so a tap counts if it lands
     * inside a 32dp square centred on the point.
     */
    private static final int touchSlop = DimensionUtils.dip2px(8) * 2;

    private static final int pointRadius = DimensionUtils.dip2px(4);
    private static final int labelPadding = DimensionUtils.dip2px(10);// 控制标签间隙
    private static final int tooltipHeight = DimensionUtils.dip2px(30); // 提示气泡的高度
    private static final int tickLength = DimensionUtils.dip2px(12);// 坐标轴刻度的长度

    /**
     * Pixel height of the digit 1 at the label text size, used to centre each y label vertically
     * on its grid line.
     */
    private float textHeight;

    /**
     * Touch position at ACTION_DOWN; the drag distance and the horizontal-versus-vertical check
     * are both measured from it.
     */
    private int downX;
    private int downY;

    private Path linePath;
    private Paint linePaint;
    private Paint pointPaint;
    private Paint areaPaint;
    private Paint textPaint;
    private Paint gridPaint;
    private Paint tooltipPaint;

    private Bitmap selectedIconBitmap;
    private Bitmap arrowBitmap;

    /**
     * Index into valueList of the selected entry, or -1 for none; it chooses the selected icon,
     * the darker x label and whether a tooltip is drawn.
     */
    private int selectIndex = -1;

    /**
     * Holds only the window drawn last, so entry i here is valueList index start + i.
     */
    private List<PointF> pointPositions; // 记录每点的坐标，用于点击检测

    // 图表区域矩形（inset边距，用于计算坐标位置）
    private RectF plotRect;

    private LinearGradient areaGradient;

    /**
     * Drawn window of entries, from start inclusive to size exclusive, written by drawLineSeries
     * and read by hitTestPoint to map a hit back to valueList.
     */
    private int start;
    private int size;

    private int primaryColor; // 线条颜色

    private int textColor; // 默认字色

    private int selectTextColor; // 选中item的字色

    private int gridColor; // 网格颜色
    private float xSpacing; // X轴每单位的间距

    // 横向滚动偏移
    private int startX = leftMargin;
    /**
     * startX is the x of entry 0: leftMargin when unscrolled and never more than that after a
     * drag. scrollStartX keeps its value from the last ACTION_UP as the base the next drag adds
     * to.
     */
    private int scrollStartX = startX;

    private int maxScrollX;
    private int minScrollX;

    private boolean isDragging;
    private boolean isTouchValid;

    /**
     * With the defaults 3 and 150 the y labels read 0, 50 and 100, and a value of 150 reaches the
     * very top of the view.
     */
    private int maxCount = 3; // y轴分的份数
    private float maxProgress = 150; // y轴最大值

    private float scrollRatio;
    private int maxTextLength = 4;

    /**
     * Zero means unset: y labels then use textColor and horizontal grid lines use gridColor.
     */
    private int yTextColor = 0;
    private int lineColor = 0;

    public LineChartView(Context context) {
        super(context);
        init(context);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Sets up the colours, paints and bitmaps shared by every draw; textHeight is measured only
     * after the text size is set so that it matches the labels.
     */
    private void init(Context context) {
        pointPositions = new ArrayList<>();
        textColor = Color.parseColor("#999999");
        selectTextColor = Color.parseColor("#333333");
        gridColor = Color.parseColor("#CCCCCC");
        primaryColor = Color.parseColor("#1DACF9");

        linePath = new Path();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(primaryColor);
        linePaint.setStrokeWidth(DimensionUtils.dip2px(2));
        linePaint.setStyle(Paint.Style.STROKE);

        tooltipPaint = new Paint();
        tooltipPaint.setAntiAlias(true);
        tooltipPaint.setColor(primaryColor);
        tooltipPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(primaryColor);
        pointPaint.setStrokeWidth(DimensionUtils.dip2px(1.5f));

        areaPaint = new Paint();
        areaPaint.setAntiAlias(true);
        areaPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTextSize(DimensionUtils.dip2px(10));

        Rect bounds = new Rect();
        textPaint.getTextBounds("1", 0, 1, bounds);
        textHeight = bounds.height();

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 0));
        gridPaint.setStrokeWidth(DimensionUtils.dip2px(1));
        gridPaint.setColor(gridColor);

        selectedIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jlbd_ic_zsrb_xuanzhong);
        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jlbd_ic_zsrb_xiaosanjiao);
    }

    /**
     * A selection beyond the new list is dropped. Before the first layout plotRect is null and
     * updateXSpacing does nothing, so onLayout repeats it; postInvalidate lets this be called off
     * the UI thread.
     */
    public void setData(List<Entity> data) {
        setValueList(data);
        if (valueList == null || selectIndex >= valueList.size()) {
            selectIndex = -1;
        }
        updateXSpacing();
        linePath.reset();

        postInvalidate();
    }

    /**
     * These setters only store the value; nothing redraws until the next invalidate, for example
     * from setData.
     */
    public void setMaxCount(int max) {
        this.maxCount = max;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setYTextColor(int yTextColor) {
        this.yTextColor = yTextColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setTextLength(int maxTextLength) {
        this.maxTextLength = maxTextLength;
    }

    /**
     * With up to seven entries the points spread across the whole plot width, e.g. a 700px plot
     * with 5 entries gives 700 / 4 = 175px, and a single entry divides by 1. Longer lists use the
     * fixed maxPointSpacing.
     */
    private void updateXSpacing() {
        if (plotRect == null || valueList == null) return;

        final int count = valueList.size();
        if (count <= 7) {
            xSpacing = plotRect.width() / (count > 1 ? count - 1 : 1);

        } else {
            xSpacing = maxPointSpacing;
        }
    }

    private void drawLineSeries(Canvas canvas) {
        if (valueList == null) return;

        // The clip keeps scrolled grid, line and labels out of the y label column and the right
        // edge; it is undone at the end so later drawing in onDraw is not clipped.
        int checkPoint = canvas.save();

        canvas.clipRect(leftMargin - DimensionUtils.dip2px(20), 0,
                getWidth() - leftMargin / 2, getHeight());
        drawGrid(canvas);
        // 1. 构造折线路径
        linePath.reset();
        pointPositions.clear();

        // Only about ten entries around the scroll offset are built, beginning two before the
        // first visible one: startX -500 with xSpacing 100 draws indices 3 to 12, clamped to the
        // list bounds.
        start = (int) Math.abs(startX / xSpacing) - 2;
        size = start + 10;

        if (start < 0) {
            start = 0;
        }
        if (size > valueList.size()) {
            size = valueList.size();
        }
        for (int i = start; i < size; i++) {
            float x = startX + i * xSpacing;

            // Value 0 sits on the baseline and maxProgress at the top of the view: baseline 300px,
            // value 75 and maxProgress 150 give y = 300 - 150 = 150.
            float y = getLineAreaY() - valueList.get(i).getValue() * getLineAreaY() / maxProgress;

            if (i == 0) {
                linePath.moveTo(x, y);
            } else {
                linePath.lineTo(x, y);
            }

            //绘制X轴label
            drawXLabel(canvas, valueList.get(i).getDescription().getDescription(),
                    x, getLineAreaY() + bottomMargin / 2, i);

            pointPositions.add(new PointF(x, y)); // 记录每点的坐标
        }

        // Reset on every draw because the same paint is narrowed to 1dp for the x axis further
        // down.
        linePaint.setStrokeWidth(DimensionUtils.dip2px(2));
        // 2. 绘制折线（描边）
        canvas.drawPath(linePath, linePaint);

        // 3. 绘制曲面（区域填充）
        float endX = start * xSpacing + startX + (size - start - 1) * xSpacing;
        // endX reduces to startX + (size - 1) * xSpacing, the last drawn point, and startX1 to the
        // first. The line is stroked before drawAreaFill appends the baseline edges, so only the
        // polyline gets outlined.
        float startX1 = start * xSpacing + startX;
        drawAreaFill(canvas, endX, getLineAreaY(), startX1, getLineAreaY());

        linePaint.setStrokeWidth(DimensionUtils.dip2px(1));
        // 画x轴
        canvas.drawLine(leftMargin - tickLength, getLineAreaY(),
                getWidth() - leftMargin / 2, getLineAreaY(), linePaint);

        // Points are drawn last so the markers sit on top of the line, the fill and the axis.
        for (int i = start; i < size; i++) {
            float x = startX + i * xSpacing;
            float y = getLineAreaY() - valueList.get(i).getValue() * (getLineAreaY() / maxProgress);
            drawPoint(canvas, x, y, i);
        }
        canvas.restoreToCount(checkPoint);
    }

    private float getLineAreaY() {
        return getHeight() - bottomMargin;
    }

    /**
     * Serves as the scroll limit: the last point is never dragged left of this x.
     */
    private float getLineAreaX() {
        return getWidth() - leftMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (areaGradient == null) { // 线性渐变色，用于填充曲面
            // Built only on the first layout, spanning the view height at that moment, so later
            // size changes keep this first gradient.
            areaGradient = new LinearGradient(0, 0, 0, bottom - top,
                    new int[]{Color.parseColor("#991DACF9"), Color.parseColor("#22FFFFFF")},
                    null, Shader.TileMode.REPEAT);
            areaPaint.setShader(areaGradient);
        }

        // The plot area is inset by leftMargin on both sides, half the bottom margin at the top
        // and the full bottom margin at the bottom; it is set only once. Spacing is recomputed
        // here because setData may have run before layout.
        if (plotRect == null) {
            plotRect = new RectF(leftMargin, bottomMargin / 2,
                    right - left - leftMargin, bottom - top - bottomMargin);

            updateXSpacing();
        }
    }

    /**
     * 绘制X轴的label
     */
    private void drawXLabel(Canvas canvas, String label, float x, float y, int index) {
        // Truncation happens before the split, so the bar counts towards maxTextLength: with the
        // default 4, "3|12" shows 12 on the label line and 3 one text size below it.
        if (label.length() > maxTextLength) {
            label = label.substring(0, maxTextLength);
        }
        if (index == selectIndex) {
            textPaint.setColor(selectTextColor);
        } else {
            textPaint.setColor(textColor);
        }
        String[] labels = null;
        if (label.contains("|")) {
            labels = label.split("\\|");
        }
        if (labels == null || labels.length != 2) {
            canvas.drawText(label, x, y, textPaint);
        } else {
            canvas.drawText(labels[1], x, y, textPaint);
            canvas.drawText(labels[0], x, y + textPaint.getTextSize(), textPaint);
        }
    }

    /**
     * 绘制Y轴的label
     */
    private void drawYLabel(Canvas canvas, String yLabel, float x, float y) {
        // The zero label always keeps the default grey; every other label takes yTextColor once
        // one has been set.
        if (yLabel.equals("0") || yTextColor == 0) {
            textPaint.setColor(textColor);
        } else {
            textPaint.setColor(yTextColor);
        }
        canvas.drawText(yLabel, x, y, textPaint);
    }

    // 1. 绘制图表背景（坐标轴，网格线）
    // 2. 绘制图表本身

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawChart(canvas);
        //绘制ylabel
        int ySpacing = (int) (getLineAreaY() / maxCount);
        for (int i = 0; i < maxCount; i++) {
            float x = DimensionUtils.dip2px(15);
            float ylabelY = getLineAreaY() - i * ySpacing + textHeight / 2f;
            String yLabel = CommonUtils.formatCount((int) (i * maxProgress / maxCount));
            drawYLabel(canvas, yLabel, x, ylabelY);
        }

        // The tooltip is drawn last and outside the series clip, so it overlays everything else.
        if (selectIndex != -1) {
            final Entity valueData = valueList.get(selectIndex);
            float x = startX + selectIndex * xSpacing;
            float y = getLineAreaY() - valueList.get(selectIndex).getValue() * (getLineAreaY() / maxProgress);
            drawTooltip(canvas, valueData, x, y);

        }
    }

    private void drawPoint(Canvas canvas, float x, float y, int i) {
        if (i == selectIndex) {
            canvas.drawBitmap(selectedIconBitmap, x - selectedIconBitmap.getWidth() / 2,
                    y - selectedIconBitmap.getWidth() / 2, null);
        } else {
            // An unselected point is a white disc with a primary-colour ring; the style and width
            // are set back each time because the paint is shared across calls.
            pointPaint.setColor(Color.WHITE);
            pointPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, pointRadius, pointPaint);
            pointPaint.setColor(Color.parseColor("#1dacf9"));
            pointPaint.setStyle(Paint.Style.STROKE);
            pointPaint.setStrokeWidth(DimensionUtils.dip2px(1.5f));
            canvas.drawCircle(x, y, pointRadius, pointPaint);
        }
    }

    private void drawChart(Canvas canvas) {
        drawLineSeries(canvas);
    }

    private void drawTooltip(Canvas canvas, Entity valueData, float x, float y) {
        // Skipped when the selected point has been scrolled outside the plot area by more than the
        // point radius.
        if (x < plotRect.left - pointRadius || x > plotRect.right + pointRadius) {
            return;
        }

        // The tip is the entry's extra cast to String; with no extra nothing is drawn.
        if (valueData.getExtra() == null) return;

        String tip = (String) valueData.getExtra();
        // The bubble is the text width plus labelPadding wide and runs from tooltipHeight to half
        // of it above the point, so it is 15dp tall and ends 15dp above the point, with the arrow
        // bitmap hung from its bottom edge.
        float bubbleWidth = textPaint.measureText(tip) + labelPadding;
        final RectF rect = new RectF(x - bubbleWidth / 2, y - tooltipHeight, x + bubbleWidth / 2, y - tooltipHeight / 2);
        canvas.drawRoundRect(rect, pointRadius / 2, pointRadius / 2, tooltipPaint);
        // 绘制三角
        canvas.drawBitmap(arrowBitmap, x - arrowBitmap.getWidth() / 2, rect.bottom, null);
        // 绘制文字
        textPaint.setColor(Color.WHITE);
        Rect r = new Rect();
        textPaint.getTextBounds(tip, 0, tip.length(), r);

        // 非纯数字的文字略微上移
        int add = 0;
        // A tip that does not parse as an int is raised 1.5dp; otherwise the baseline centres the
        // text bounds inside the bubble.
        try {
            Integer.parseInt(tip);
        } catch (Exception e) {
            add = DimensionUtils.dip2px(1.5f);
        }

        canvas.drawText(tip, x, rect.bottom - (add + (rect.height() - r.height()) / 2f), textPaint);
    }

    // 区域填充（描边路径闭合）
    private void drawAreaFill(Canvas canvas, float x1, float y1, float x2, float y2) {
        // Relies on linePath still holding the polyline from drawLineSeries: it adds baseline
        // corners under the last and first points, and close() returns to the first point, giving
        // the area to fill.
        linePath.lineTo(x1, y1);
        linePath.lineTo(x2, y2);
        linePath.close();
        canvas.drawPath(linePath, areaPaint);
    }

    private void drawGrid(Canvas canvas) {
        // textPaint also draws the solid horizontal lines, so its colour is set here, and each
        // label draw sets its own colour again afterwards.
        textPaint.setColor(gridColor);

        // A dashed vertical line runs under every entry, not just the drawn window; the clip trims
        // those out of view.
        for (int i = 0; i < valueList.size(); i++) { //绘制竖条格子
            Path p = new Path();
            p.moveTo(startX + i * xSpacing, plotRect.top + labelPadding);
            p.lineTo(startX + i * xSpacing, getLineAreaY());
            canvas.drawPath(p, gridPaint);
        }

        int ySpacing = (int) (getLineAreaY() / maxCount);

        if (lineColor != 0) {
            textPaint.setColor(lineColor);
        }
        //绘制横条格子
        for (int i = 0; i < maxCount; i++) {
            // Line i = 0 is the baseline; each line starts tickLength left of the y axis so its
            // end reads as a tick mark.
            canvas.drawLine(leftMargin - tickLength, getHeight() - bottomMargin - i * ySpacing,
                    getWidth() - leftMargin / 2, getHeight() - bottomMargin - i * ySpacing, textPaint);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                int xOffset = (int) (event.getX() - downX);
                int yOffset = (int) (event.getY() - downY);
                // A mostly horizontal move stops the parent from intercepting, so an enclosing
                // scroll container does not take the drag; ACTION_UP and ACTION_CANCEL release it
                // again.
                if (Math.abs(xOffset) > Math.abs(yOffset)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                // With seven or fewer entries every point fits in the plot, so there is nothing to
                // scroll.
                if (valueList == null || valueList.size() <= 7) {
                    return false;
                }

                // The offset is clamped between leftMargin, where entry 0 sits on the axis, and
                // the value that puts the last entry at getLineAreaX(): 20 entries, xSpacing 150,
                // width 1080 and leftMargin 120 give a lower bound of -(2850 - 960) = -1890.
                startX = (int) (event.getX() - downX) + scrollStartX;
                if (startX > leftMargin) {
                    startX = leftMargin;
                }
                if (startX < -(xSpacing * (valueList.size() - 1) - getLineAreaX())) {
                    startX = (int) -(xSpacing * (valueList.size() - 1) - getLineAreaX());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Every release, including one that ends a drag, runs a selection hit test.
                scrollStartX = startX;
                handleSelect(event);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN.
        return true;
    }

    private void handleSelect(MotionEvent event) {
        // A hit sets selectIndex inside hitTestPoint; a miss clears the selection.
        boolean isValidTouch = hitTestPoint(event.getX(), event.getY());
        Log.e("GXL_Event", "isValidTouch=" + isValidTouch);
        if (!isValidTouch) {
            selectIndex = -1;
        }
        invalidate();
    }

    private boolean hitTestPoint(float x, float y) {
        // Tests the positions recorded by the last draw; the first point in window order whose
        // open square contains the tap wins, and adding start maps it back to valueList.
        if (pointPositions != null) {
            for (int i = 0; i < pointPositions.size(); i++) {
                PointF p = pointPositions.get(i);
                // 点选区域为以该点为中心的正方形
                if (x > p.x - touchSlop && x < p.x + touchSlop
                        && y > p.y - touchSlop && y < p.y + touchSlop) {
                    selectIndex = start + i;
                    return true;
                }
            }
        }

        return false;
    }

}
