/*
 * A text span that replaces its characters with a rounded, outlined pill that holds the same
 * characters in small white text. getSize reserves horizontal room for the pill. draw builds a
 * border paint and a label paint from the host paint and computes a vertical offset that centres
 * the label in the line. It then strokes the rounded rectangle and draws the text inside it.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import cn.callalin.android.core.utils.DimensionUtils;

public class RoundLabelSpan extends ReplacementSpan {
    /**
     * These dp sizes are converted to pixels once per span instance, when the fields are
     * initialised.
     */
    private final int horizontalPadding = DimensionUtils.dip2px(5f);
    private final int verticalPadding = DimensionUtils.dip2px(2.5f);
    private final int leftMargin = DimensionUtils.dip2px(8f);
    private final int cornerRadius = DimensionUtils.dip2px(8f);
    private static final int BG_COLOR = Color.WHITE;
    private final int borderWidth = DimensionUtils.dip2px(0.5f);
    private final int labelTextSize = DimensionUtils.dip2px(9f);

    public RoundLabelSpan() {
    }

    private TextPaint createTextPaint(Paint paint) {
        // Builds a new paint from the host paint, so the size and colour changes here leave the
        // host paint untouched.
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(labelTextSize);
        textPaint.setColor(Color.WHITE);
        return textPaint;
    }

    private TextPaint createBorderPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setColor(BG_COLOR);
        // STROKE style draws only the outline, so the pill is not filled and whatever lies behind
        // it shows through.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(borderWidth);
        textPaint.setAntiAlias(true);
        return textPaint;
    }

    /**
     * Width is measured with the host paint, not the 9dp label paint, plus horizontal padding on
     * each side, the left margin and the border width. fm is left untouched, so the span does not
     * change the line height.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        return ((int) paint.measureText(text, start, end)) + 2 * horizontalPadding + leftMargin + borderWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        TextPaint textPaint = createBorderPaint(paint);
        TextPaint roundLabelPaint = createTextPaint(paint);
        Paint.FontMetricsInt fontMetricsInt = roundLabelPaint.getFontMetricsInt();
        // Example with label ascent -8, descent 2, y 20, top 0 and bottom 26: targetCenterY = 2 +
        // 40 = 42 and anchorCenterY = 26, so originY = (-8 + 42) / 2 - 26 / 2 = 17 - 13 = 4. The
        // baseline moves to 16, and the label's middle, 16 - 3 = 13, matches the line's middle.
        int targetCenterY = fontMetricsInt.descent + y + y;
        int anchorCenterY = bottom + top;
        // Vertical offset that centres the label within the line
        int originY = (fontMetricsInt.ascent + targetCenterY) / 2 - anchorCenterY / 2;
        int textWidth = (int) roundLabelPaint.measureText(text, start, end);
        // The left margin applies only when the span does not start at x 0, while getSize always
        // reserves it.
        int lmargin = x > 0 ? leftMargin : 0;
        RectF rectF = new RectF(x + borderWidth + lmargin,
                y + roundLabelPaint.ascent() - originY - verticalPadding,
                x + textWidth + 2 * horizontalPadding + borderWidth + lmargin,
                y + roundLabelPaint.descent() - originY + verticalPadding);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, textPaint);
        canvas.drawText(
                text.subSequence(start, end).toString(),
                x + horizontalPadding + lmargin,
                y - originY,
                roundLabelPaint);
    }
}
