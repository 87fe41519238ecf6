package com.zenranix.elrozo.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button drawn as a pill shape; setOffset moves the pill and its text down by that many
 * pixels inside the view.
 */
public class RoundCornerButton extends Button {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float offset;

    public RoundCornerButton(Context context) {
        this(context, null);
    }

    public RoundCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1DACF9);
        setBackground(null);
        setTextColor(0xFFFFFFFF);
    }

    public void setOffset(float offset) {
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(0, offset);
        rect.set(0, 0, getWidth(), getHeight() - offset);
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);
        canvas.restore();
    }
}
