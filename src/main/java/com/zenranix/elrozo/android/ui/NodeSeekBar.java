package com.zenranix.elrozo.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider whose handle rests only on a fixed number of evenly spaced nodes.
 */
public class NodeSeekBar extends View {
    private static final int NODE_COUNT = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Drawable handle;
    private int handlePosition;
    private OnSeekBarChangedListener listener;

    public NodeSeekBar(Context context) {
        this(context, null);
    }

    public NodeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(2 * density);
    }

    public void setBarStyle(int barColor, int handleRes) {
        paint.setColor(barColor);
        handle = getResources().getDrawable(handleRes);
        invalidate();
    }

    public void setHandlePosition(int position) {
        handlePosition = Math.max(0, Math.min(NODE_COUNT - 1, position));
        invalidate();
    }

    public void setOnSeekBarChangedListener(OnSeekBarChangedListener listener) {
        this.listener = listener;
    }

    private float nodeX(int index) {
        float start = getPaddingLeft() + 12 * density;
        float end = getWidth() - getPaddingRight() - 12 * density;
        return start + (end - start) * index / (NODE_COUNT - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        canvas.drawLine(nodeX(0), cy, nodeX(NODE_COUNT - 1), cy, paint);
        for (int i = 0; i < NODE_COUNT; i++) {
            canvas.drawCircle(nodeX(i), cy, 3 * density, paint);
        }
        float hx = nodeX(handlePosition);
        if (handle != null) {
            int w = handle.getIntrinsicWidth() / 2;
            int h = handle.getIntrinsicHeight() / 2;
            handle.setBounds((int) hx - w, (int) cy - h, (int) hx + w, (int) cy + h);
            handle.draw(canvas);
        } else {
            canvas.drawCircle(hx, cy, 8 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int nearest = 0;
        for (int i = 1; i < NODE_COUNT; i++) {
            if (Math.abs(event.getX() - nodeX(i)) < Math.abs(event.getX() - nodeX(nearest))) {
                nearest = i;
            }
        }
        if (nearest != handlePosition) {
            handlePosition = nearest;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(nearest);
            }
        }
        return true;
    }

    public interface OnSeekBarChangedListener {
        void onProgressChanged(int progress);
    }
}
