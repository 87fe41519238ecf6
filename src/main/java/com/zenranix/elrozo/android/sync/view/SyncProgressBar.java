package com.zenranix.elrozo.android.sync.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import listener.Listeners.ValueListener;

/**
 * A ring that shows the sync progress. The shown percentage steps towards the target one point
 * per frame, and every step it reaches is reported to the listener, 100 included.
 */
public class SyncProgressBar extends View {
    private static final long FRAME_DELAY = 16;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueListener<Integer> listener;
    private int shown;
    private int target;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (shown < target) {
                shown++;
                invalidate();
                if (listener != null) {
                    listener.onValue(shown);
                }
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public SyncProgressBar(Context context) {
        this(context, null);
    }

    public SyncProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(0xFFE5E5E5);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF1DACF9);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * density);
    }

    public void setOnProgressListener(ValueListener<Integer> listener) {
        this.listener = listener;
    }

    public void startProgress(int percent) {
        running = true;
        removeCallbacks(step);
        shown = percent;
        target = percent;
        invalidate();
    }

    public void setProgress(int percent, boolean animate) {
        target = Math.max(shown, Math.min(100, percent));
        removeCallbacks(step);
        if (animate) {
            post(step);
        } else {
            while (shown < target) {
                shown++;
                if (listener != null) {
                    listener.onValue(shown);
                }
            }
            invalidate();
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        canvas.drawArc(oval, -90, 360f * shown / 100, false, progressPaint);
        if (running || shown > 0) {
            float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(shown + "%", oval.centerX(), y, textPaint);
        }
    }
}
