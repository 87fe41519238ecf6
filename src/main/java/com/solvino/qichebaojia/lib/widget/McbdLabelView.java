/*
 * Draws a diagonal corner ribbon with rotated text across one of four corners, chosen by mode.
 * Colors, text size, band width and mode come from XML attributes in init or from the setters.
 * Each setter updates the matching paint and redraws. onDraw first fills a band-shaped path across
 * the chosen corner, then rotates the canvas 45 degrees about the center and draws the text along
 * that band.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;

/**
 * 角标 View
 */
public class McbdLabelView extends View {

    /**
     * Values come from the mode attribute or setMode; any other value closes an empty path and
     * leaves the text at y 0 with the default 45 degree angle.
     */
    private static final int MODE_TOP_LEFT = 0;
    private static final int MODE_TOP_RIGHT = 1;
    private static final int MODE_BOTTOM_LEFT = 2;
    private static final int MODE_BOTTOM_RIGHT = 3;

    private int textColor;
    private int textSize;
    private int backgroundColor;
    /**
     * Width in pixels of the diagonal band, measured along the edges it cuts.
     */
    private int backgroundSize;
    private String text;

    private int mode = MODE_TOP_LEFT;
    private Paint backgroundPaint;
    private Paint textPaint;
    private Path backgroundPath;

    /**
     * Vertical nudge added to the text baseline; it keeps this pixel value only in the layout
     * editor, otherwise init sets it to minus one dip in pixels.
     */
    private int shiftSize = -3;
    private Paint.FontMetricsInt fontMetricsInt = new Paint.FontMetricsInt();

    public McbdLabelView(Context context) {
        this(context, null);
    }

    public McbdLabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.mcbd__label_view);
        CharSequence textSequence = array.getText(R.styleable.mcbd__label_view_mcbd__label_view_text);
        if (textSequence != null) {
            text = textSequence.toString();
        }
        // Each attribute falls back to the field's current value, which on construction is zero,
        // or the top-left default for the mode.
        textColor = array.getColor(R.styleable.mcbd__label_view_mcbd__label_view_text_color, textColor);
        textSize = array.getDimensionPixelSize(R.styleable.mcbd__label_view_mcbd__label_view_text_size, textSize);
        backgroundColor = array.getColor(R.styleable.mcbd__label_view_mcbd__label_view_background_color, backgroundColor);
        backgroundSize = array.getDimensionPixelSize(R.styleable.mcbd__label_view_mcbd__label_view_background_size, backgroundSize);
        mode = array.getInt(R.styleable.mcbd__label_view_mcbd__label_view_mode, mode);
        array.recycle();

        // 背景画笔初始化
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        // 文本画笔初始化
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        // dip2px is skipped in the layout editor.
        if (!isInEditMode()) {
            shiftSize = -DimensionUtils.dip2px(1);
        }
        backgroundPath = new Path();
    }

    @UiThread
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @UiThread
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    @UiThread
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        invalidate();
    }

    @UiThread
    public void setBackground(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    @UiThread
    public void setBackgroundSize(int backgroundSize) {
        this.backgroundSize = backgroundSize;
        invalidate();
    }

    @UiThread
    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制背景
        drawBackground(canvas);
        // 绘制文本
        drawText(canvas);
    }

    private void drawBackground(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();

        // 绘制斜条背景
        backgroundPath.reset();
        switch (mode) {
            case MODE_TOP_LEFT:
                // Band above the bottom-left to top-right diagonal, reaching toward the top-left,
                // with its inner edge backgroundSize pixels in from the corners.
                backgroundPath.moveTo(0, height);
                backgroundPath.lineTo(width, 0);
                backgroundPath.lineTo(width - backgroundSize, 0);
                backgroundPath.lineTo(0, height - backgroundSize);
                break;
            case MODE_TOP_RIGHT:
                // After reset the path starts at the origin, so this band lies above the top-left
                // to bottom-right diagonal, toward the top-right.
                backgroundPath.lineTo(width, height);
                backgroundPath.lineTo(width, height - backgroundSize);
                backgroundPath.lineTo(backgroundSize, 0);
                break;
            case MODE_BOTTOM_LEFT: {
                // Also starts at the origin, tracing the same diagonal as MODE_TOP_RIGHT but
                // filling below it, toward the bottom-left.
                backgroundPath.lineTo(width, height);
                backgroundPath.lineTo(width - backgroundSize, height);
                backgroundPath.lineTo(0, backgroundSize);
                break;
            }
            case MODE_BOTTOM_RIGHT:
                backgroundPath.moveTo(0, height);
                backgroundPath.lineTo(width, 0);
                backgroundPath.lineTo(width, backgroundSize);
                backgroundPath.lineTo(backgroundSize, height);
                break;
        }
        backgroundPath.close();
        canvas.drawPath(backgroundPath, backgroundPaint);
    }

    private void drawText(Canvas canvas) {
        if (text == null || text.length() == 0) {
            return;
        }
        final int width = getWidth();
        final int height = getHeight();

        // 计算旋转角度
        float rotateAngle = 45;
        switch (mode) {
            // The canvas turns by minus this angle, so these two modes rotate the text clockwise
            // and the other two counterclockwise.
            case MODE_TOP_RIGHT:
                rotateAngle = -45;
                break;
            case MODE_BOTTOM_LEFT:
                rotateAngle = -45;
                break;
        }

        float textWidth = textPaint.measureText(text, 0, text.length());
        textPaint.getFontMetricsInt(fontMetricsInt);

        int sizeHalf = backgroundSize;
        // Centers the text horizontally before the canvas is rotated about the view center.
        float x = (width - textWidth) / 2f;
        // Projects the band width onto the vertical with sin 45 and rounds: a 20 px band gives 14.
        sizeHalf = (int) Math.floor(sizeHalf * Math.sin(Math.toRadians(45)) + 0.5);
        float y = 0;
        switch (mode) {
            case MODE_TOP_LEFT:
            case MODE_TOP_RIGHT:
                // Places the baseline on the upper side of the center, using integer division:
                // with height 60, sizeHalf 14 and ascent -12, y is 30 - 1 plus shiftSize.
                y = height / 2 - (sizeHalf - -fontMetricsInt.ascent) / 2 + shiftSize;
                break;
            case MODE_BOTTOM_LEFT:
            case MODE_BOTTOM_RIGHT:
                // For bottom corners the baseline moves below the center by the same half gap plus
                // the ascent height, since the band lies on the lower side.
                y = height / 2 + (sizeHalf - -fontMetricsInt.ascent) / 2 + -fontMetricsInt.ascent + shiftSize;
                break;
        }

        canvas.save();
        canvas.rotate(-rotateAngle, width / 2, height / 2);
        canvas.drawText(text, x, y, textPaint);
        canvas.restore();
    }
}
