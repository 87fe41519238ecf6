/*
 * Draws an eight-segment stepped bar chart with a label under each bar, a baseline, a slider
 * cursor and, for every selection but the first, a tag bitmap with a tip text above the selected
 * bar. A touch maps its x position to a segment index, clamps it, redraws and reports it to the
 * listener, while setCurrentIndex sets the index from code without reporting it. onDraw depends on
 * the width, height and segment width that onMeasure caches.
 */
package com.zenranix.elrozo.android.splash.video_guide.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.core.utils.DimensionUtils;

import com.zenranix.elrozo.android.R;

public class SlideProgressView extends View {

    public static final int BAR_PADDING = DimensionUtils.dip2px(5);

    private int mWidth;
    private int measuredHeight;

    /**
     * The clamp in updateIndex uses 7, and the color, label and tip arrays hold eight entries
     * each, so all of them assume this count.
     */
    private int mCount = 8;
    private int[] segmentColors = {0xffe6f7ff, 0xffbae7ff, 0xff91d5ff, 0xff69c0ff, 0xff0487d1,
            0xff0377bd, 0xff0077bd, 0xff00589a};

    private int defaultColor = 0xff333239;

    private Paint mPaint;

    /**
     * Zero-based selected segment. Touches keep it in 0..7; the listener receives it plus one, and
     * setCurrentIndex stores its argument plus one.
     */
    private int currentIndex = 2;

    private int segmentWidth;

    private String[] timeLabels = {"1", "2-4", "5-7", "8-10", "11-13", "14-15", "16-" +
            "30", "31+"};

    /**
     * Entry 0 is never drawn, because onDraw shows the tag only when the selection is above 0.
     */
    private String[] tipTexts = {"迫在眉睫", "临阵磨枪", "当务之急", "事不宜迟", "不慌不忙", "积时累日", "有条不紊", "未雨绸缪"};

    private Paint textPaint;
    private Paint linePaint;
    private Bitmap bitmap;
    private int defaultHeight = DimensionUtils.dip2px(30);
    private Bitmap cursorBitmap;
    private OnChangeListener onChangeListener;

    public SlideProgressView(Context context) {
        super(context);
        initView();
    }

    public SlideProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlideProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaint.setStyle(Paint.Style.FILL);


        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(DimensionUtils.dip2px(11));
        textPaint.setTextAlign(Paint.Align.CENTER);

        textPaint.setStyle(Paint.Style.FILL);


        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jk_bj_qwyd_tag);

        linePaint = new Paint();
        linePaint.setStrokeWidth(DimensionUtils.dip2px(1));
        linePaint.setColor(Color.parseColor("#979797"));

        cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jk_ic_quanweiyingdao_huakuai);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // Integer division: a width of 803 px gives 100 px per segment, and onDraw pins the last
        // bar's right edge to the full width.
        segmentWidth = mWidth / mCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                updateIndex(event.getX());
                break;

            case MotionEvent.ACTION_MOVE:
                updateIndex(event.getX());
                break;

            case MotionEvent.ACTION_UP:
                updateIndex(event.getX());
                break;
        }

//        注意这里要返回true，不然MOVE和UP根本得不到响应

        return true;
    }

    private void updateIndex(float x) {
        // Rounds x / width × 8 to the nearest whole number and subtracts 1. With width 800 and x
        // 350, 3.5 + 0.5 gives 4, so the index is 3. Any x below 50 yields -1 or less and is
        // clamped to 0.
        currentIndex = (int) (x / getMeasuredWidth() * mCount + 0.5) - 1;

        if (currentIndex > 7) {
            currentIndex = 7;
        }

        if (currentIndex < 0) {
            currentIndex = 0;
        }

        invalidate();


        notifyChangeListener();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //根据现在的滑动到的位置来画出图形

        int currentHeight = defaultHeight;

        //画柱形图
        for (int i = 0, length = 0; i < mCount; ++i) {
            if (i <= currentIndex) {
                mPaint.setColor(segmentColors[i]);
            } else {
                mPaint.setColor(defaultColor);
            }

            // Raised before drawing, so even bar 0 is 15 dp taller than defaultHeight. All bars
            // share a bottom 61 dp above the view's bottom, and bar i's top sits (115 + 15 × i) dp
            // above it.
            currentHeight += DimensionUtils.dip2px(15);

            //绘制一个Segment
            canvas.drawRect(BAR_PADDING + length, measuredHeight - currentHeight - DimensionUtils.dip2px(70),
                    mWidth - segmentWidth * (mCount - (i + 1)), measuredHeight - DimensionUtils.dip2px(61), mPaint);
            // Bar i runs from BAR_PADDING + i × segmentWidth to mWidth − segmentWidth × (7 − i),
            // so any division remainder shifts every right edge and narrows the gaps between bars.
            length += segmentWidth;
        }


        //画文字
        for (int i = 0; i < mCount; i++) {
            // Centers each label on its segment: with segmentWidth 100, x is 50, 150 and so on.
            float x = (i + 1) * segmentWidth - segmentWidth / 2;
            canvas.drawText(timeLabels[i], x, measuredHeight - DimensionUtils.dip2px(40), textPaint);
        }

        canvas.drawLine(0, measuredHeight - DimensionUtils.dip2px(15), mWidth, measuredHeight - DimensionUtils.dip2px(15), linePaint);

        // Only setCurrentIndex can make the index negative, and then neither the tag nor the
        // cursor is drawn.
        if (currentIndex > -1) {
            int x = segmentWidth * (currentIndex - 1);
            // The tag starts one segment left of the selected bar. Its y rises 15 dp per step like
            // the bar tops, leaving its bottom 6 dp above the bar (121 versus 115 dp).
            int y = measuredHeight - bitmap.getHeight() - DimensionUtils.dip2px(121) - DimensionUtils.dip2px(15) * currentIndex;
            if (currentIndex != 0) {
                canvas.drawBitmap(bitmap, x, y, mPaint);
                canvas.drawText(tipTexts[currentIndex], x + DimensionUtils.dip2px(30),
                        y + DimensionUtils.dip2px(13), textPaint);
            }

            canvas.drawBitmap(cursorBitmap, segmentWidth * currentIndex + DimensionUtils.dip2px(15)
                    , measuredHeight - DimensionUtils.dip2px(30), mPaint);
        }
    }

    private void notifyChangeListener() {
        if (onChangeListener != null) {
            onChangeListener.onChange(currentIndex + 1);
        }
    }

    public void setCurrentIndex(int index) {
        // Stores index + 1 without the clamp that updateIndex applies and without calling the
        // listener.
        currentIndex = index + 1;
        invalidate();
    }

    public String getCurrentTime() {
        return timeLabels[currentIndex];
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public interface OnChangeListener {
        void onChange(int position);
    }
}
