/*
 * A LinearLayout that rounds its four corners by erasing them after its children draw.
 * dispatchDraw opens an offscreen layer and lets the children draw into it. It then fills four
 * corner wedges with a CLEAR-mode paint, which wipes those pixels to transparent, and composites
 * the layer back. A single radius comes from the roundLayout_radius attribute, and the corner
 * rectangles are recomputed from the current width and height on every draw.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.zenranix.elrozo.android.R;

public class RoundLinearLayout extends LinearLayout {

    /**
     * Reused for each wedge and reset between them, so each drawPath fills only one corner.
     */
    private Path path;
    private Paint paint;
    private int radius;

    public RoundLinearLayout(Context context) {
        super(context);
        initView(null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        // CLEAR zeroes the covered pixels whatever the paint colour is; the holes only stay
        // confined to this view because drawing goes into the layer from saveLayer.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStyle(Paint.Style.FILL);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RoundLayout);
        try {
            // The radius defaults to 0, and a zero radius draws empty wedges, so nothing is cut.
            radius = array.getDimensionPixelOffset(R.styleable.RoundLayout_roundLayout_radius, 0);
        } catch (Exception e) {
            // If reading the attribute fails, radius keeps its field default of 0.
            Log.i("RoundLinearLayout", "获取radius失败");
        }
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private RectF topLeftRect;
    private RectF topRightRect;
    private RectF bottomLeftRect;
    private RectF bottomRightRect;

    private void initRects() {
        // Each rectangle is a 2*radius square that bounds one quarter circle; for example, radius
        // 10 on a 200x100 view gives a top-right rectangle of (180, 0, 200, 20).
        int arcLength = radius * 2;
        topLeftRect = new RectF(0, 0, arcLength, arcLength);
        bottomLeftRect = new RectF(0, getHeight() - arcLength, arcLength, getHeight());
        topRightRect = new RectF(getWidth() - arcLength, 0, getWidth(), arcLength);
        bottomRightRect = new RectF(getWidth() - arcLength, getHeight() - arcLength, getWidth(), getHeight());
    }

    private void drawCorners(Canvas canvas) {
        initRects();
        //左上角
        path.moveTo(0, 0);
        // The top-left wedge runs from the corner down to (0, radius), follows the arc from 180°
        // to 270° to reach (radius, 0), then returns to the corner; only the region outside the
        // arc is filled.
        path.lineTo(0, radius);
        path.arcTo(topLeftRect, 180, 90);
        path.lineTo(0, 0);
        path.close();
        canvas.drawPath(path, paint);
        // Reset so the next corner's contour does not also refill this one.
        path.reset();

        //右上角
        path.moveTo(getWidth(), 0);
        path.lineTo(getWidth() - radius, 0);
        path.arcTo(topRightRect, 270, 90);
        path.lineTo(getWidth(), 0);
        path.close();
        canvas.drawPath(path, paint);
        path.reset();

        //左下角
        path.moveTo(radius, getHeight());
        // The arc runs from 90° to 180°, starting at (radius, height) and ending at (0, height -
        // radius), before closing through the bottom-left corner.
        path.arcTo(bottomLeftRect, 90, 90);
        path.lineTo(0, getHeight());
        path.lineTo(radius, getHeight());
        path.close();
        canvas.drawPath(path, paint);
        path.reset();

        //右下角
        path.moveTo(getWidth() - radius, getHeight());
        path.arcTo(bottomRightRect, 0, 90);
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radius);
        path.close();
        canvas.drawPath(path, paint);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer covers the view's bounds; restoreToCount composites it, corners included, onto
        // the parent canvas.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawCorners(canvas);
        canvas.restoreToCount(saveCount);
    }
}
