package com.zenranix.elrozo.android.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/**
 * The question type icon at the start of a question: centred on the first line of the text
 * view, with gap pixels after it.
 */
public class QuestionIconSpan extends ReplacementSpan {
    private final Drawable drawable;
    private final TextView textView;
    private final int gap;

    public QuestionIconSpan(Drawable drawable, TextView textView, int gap) {
        this.drawable = drawable;
        this.textView = textView;
        this.gap = gap;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return drawable.getBounds().width() + gap;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt fm = textView.getPaint().getFontMetricsInt();
        int lineCenter = y + (fm.descent + fm.ascent) / 2;
        canvas.save();
        canvas.translate(x, lineCenter - drawable.getBounds().height() / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
