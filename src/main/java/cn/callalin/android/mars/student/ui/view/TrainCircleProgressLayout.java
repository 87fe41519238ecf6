/*
 * Draws a circular progress ring behind the children of a FrameLayout. Callers set a total with
 * setAllCount and a current value with setCount. onDraw reads both, paints a full track circle,
 * then paints a stroke arc covering count/allCount of 360 degrees. Only setCount triggers a
 * redraw, so a new total appears on the next redraw; set the total before the count.
 */
package cn.callalin.android.mars.student.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.DimensionUtils;

public class TrainCircleProgressLayout extends FrameLayout {
    private Paint paint;
    private int strokeWidth = 0;
    private int allCount = 0;
    private int count = 0;

    public TrainCircleProgressLayout(Context context) {
        super(context);
        init(context, null);
    }

    public TrainCircleProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TrainCircleProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TrainCircleProgressLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // ViewGroups skip onDraw by default, and without this call the ring would never be
        // painted.
        setWillNotDraw(false);
        strokeWidth = DimensionUtils.dip2px(1.0f);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The width alone fixes the centre on both axes, so the ring fits a square view. Half the
        // stroke is taken off the radius to keep the stroke inside the bounds: a width of 100 px
        // and a stroke of 2 px give centre 50 and radius 49.
        float centerX = getWidth() * 0.5f;
        float radius = centerX - strokeWidth * 0.5f;

        //画圆圈
        paint.setColor(Color.parseColor("#e7f7fd"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(centerX, centerX, radius, paint);



        //画进度圆弧
        paint.setColor(Color.parseColor("#1dacf9"));
        RectF oval = new RectF();
        oval.left = centerX - radius;
        oval.top = centerX - radius;
        oval.right = centerX + radius;
        oval.bottom = centerX + radius;
        // Integer sweep in degrees, starting at 3 o'clock and going clockwise. Example: count 3
        // and allCount 8 give 1080 / 8 = 135. A zero allCount draws an empty arc.
        canvas.drawArc(oval, 0, allCount == 0 ? 0 : count * 360 / allCount, false, paint);

        // This is called last, so the ring is painted before FrameLayout draws its children, which
        // appear on top of it.
        super.onDraw(canvas);
    }


    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    /**
     * An unchanged value skips the redraw.
     */
    public void setCount(int count) {
        if (this.count != count) {
            this.count = count;
            invalidate();
        }
    }
}
