package com.zenranix.elrozo.android.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws a drawable in place of the spanned text, centred on the text line. The drawable must have
 * its bounds set.
 */
public class DrawableSpan extends ReplacementSpan {
    private final Drawable drawable;

    public DrawableSpan(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt paintFm = paint.getFontMetricsInt();
            int textHeight = paintFm.descent - paintFm.ascent;
            int extra = Math.max(0, bounds.height() - textHeight) / 2;
            fm.ascent = paintFm.ascent - extra;
            fm.descent = paintFm.descent + extra;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int lineCenter = y + (fm.descent + fm.ascent) / 2;
        canvas.save();
        canvas.translate(x, lineCenter - drawable.getBounds().height() / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
