package com.zenranix.elrozo.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two sine waves drifting across the bottom of the view; the animation runs between resume and
 * pause.
 */
public class WaterWaveView extends View {
    private static final long FRAME_DELAY = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (running) {
                phase += 0.12f;
                invalidate();
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public WaterWaveView(Context context) {
        this(context, null);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void resume() {
        if (!running) {
            running = true;
            post(frame);
        }
    }

    public void pause() {
        running = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWave(canvas, phase, 0x33FFFFFF);
        drawWave(canvas, phase * 1.5f + 1.2f, 0x55FFFFFF);
    }

    private void drawWave(Canvas canvas, float shift, int color) {
        int width = getWidth();
        int height = getHeight();
        float amplitude = height / 12f;
        float base = height - amplitude * 2;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            path.lineTo(x, (float) (base + amplitude * Math.sin(2 * Math.PI * x / width + shift)));
        }
        path.lineTo(width, height);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
