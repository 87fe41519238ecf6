/*
 * Scrolls one line of styled text leftward across a canvas, one step per draw call. buildLayouts
 * measures the text into a StaticLayout at the current size and color, so both setters rebuild it,
 * and width and height come from that measurement. Each draw paints at (currX, currY), records the
 * canvas size, then moves left by speedBase times speedFactor. canPlaceAfter uses those positions,
 * the speeds and the recorded width to decide whether this item may follow another.
 */
package com.zenranix.elrozo.android.barrage.view.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextBarrageItem implements BarrageItem {

    /**
     * Pixels moved per draw call at speed factor 1. It is static, so setSpeedBase changes the pace
     * of every item at once.
     */
    private static int speedBase = 4;

    private SpannableString text;

    private StaticLayout contentLayout;

    private StaticLayout strokeLayout;

    private Context mContext;

    private int mTextColor = Color.WHITE;

    private int mContentWidth;

    private int mContentHeight;

    private int currX;
    private int currY;
    private int textSizePx;
    private float speedFactor;
    /**
     * Size of the last canvas drawn on, zero until the first draw; canPlaceAfter reads
     * canvasWidth.
     */
    private int canvasHeight;
    private int canvasWidth;

    private static TextPaint strokePaint = new TextPaint();

    static {
        strokePaint.setARGB(0xFF, 0, 0, 0);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4);
        strokePaint.setAntiAlias(true);
    }

    /**
     * The setters may rebuild the layouts early. The final buildLayouts makes sure both layouts
     * exist even when neither setter rebuilt them, for example with textSize 0 and textColor 0.
     */
    public TextBarrageItem(Context context, SpannableString content, int startX, int startY, int textColor, int textSize, float speed) {
        mContext = context;
        this.text = content;
        this.currX = startX;
        this.currY = startY;
        setTextColor(textColor);
        setTextSize(textSize);
        speedFactor = speed;
        buildLayouts();
    }

    public TextBarrageItem(Context context, CharSequence content, int textColor) {
        this(context, new SpannableString(content), 0, 0, textColor, 0, 1f);

    }

    public TextBarrageItem(Context context, CharSequence content, int textColor, int textSize) {
        this(context, new SpannableString(content), 0, 0, textColor, textSize, 1f);
    }

    private void buildLayouts() {
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(mTextColor);
        paint.setTextSize(textSizePx);
        strokePaint.setTextSize(textSizePx);
        mContentHeight = measureTextHeight(paint);
        // Width is the measured single-line width plus one, because the int cast truncates and a
        // box even slightly narrower than the text would wrap it onto a second line.
        contentLayout = new StaticLayout(text, paint, (int) Layout.getDesiredWidth(text, 0, text.length(), paint) + 1,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        mContentWidth = contentLayout.getWidth();
        strokeLayout = new StaticLayout(text, strokePaint, (int) Layout.getDesiredWidth(text, 0, text.length(), paint) + 1,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
    }

    @Override
    public void draw(Canvas canvas) {
        int newWidth = canvas.getWidth();
        int newHeight = canvas.getHeight();
        if (newWidth != canvasWidth || newHeight != canvasHeight) {
            canvasWidth = newWidth;
            canvasHeight = newHeight;
        }
        canvas.save();
        canvas.translate(currX, currY);
        contentLayout.draw(canvas);
        canvas.restore();
        // Moves left after painting. The float step is truncated, so with base 4 and factor 1.3,
        // 100 - 5.2 = 94.8 is stored as 94.
        this.currX = (int) (currX - (speedBase * speedFactor));
    }

    @Override
    public void setTextSize(int textSize) {
        if (textSize > 0) {
            textSizePx = dip2px(mContext, textSize);
            buildLayouts();
        } else {
            // Zero or negative sizes default to 16 dp without rebuilding; the constructor's final
            // buildLayouts applies that size.
            textSizePx = dip2px(mContext, 16);
        }
    }

    @Override
    public void setTextColor(int textColor) {
        // The argument is a color resource id resolved through the context, not a color value.
        // Zero or negative keeps the current color, which is white by default.
        if (textColor > 0) {
            mTextColor = mContext.getResources().getColor(textColor);
            buildLayouts();
        }
    }

    @Override
    public void setPosition(int currX, int currY) {
        this.currX = currX;
        this.currY = currY;
    }

    /**
     * @param factor 速度倍数
     */
    @Override
    public void setSpeedFactor(float factor) {
        speedFactor = factor;
    }

    @Override
    public float getSpeedFactor() {
        return speedFactor;
    }

    /**
     * True once the right edge has passed the left canvas edge: with width 120, currX -121 is out
     * but -120 is not.
     */
    @Override
    public boolean isOutOfBounds() {
        return currX < 0 && Math.abs(currX) > mContentWidth;
    }

    /**
     * Drops the context. setTextSize and setTextColor read it, so they must not run after this.
     */
    @Override
    public void release() {
        mContext = null;
    }

    @Override
    public int getWidth() {
        return mContentWidth;
    }

    @Override
    public int getHeight() {
        return mContentHeight;
    }

    @Override
    public int getCurrX() {
        return currX;
    }

    @Override
    public int getContentWidth() {
        return mContentWidth;
    }

    @Override
    public int getCurrY() {
        return currY;
    }


    /**
     * 对方尚未完全进入画布，或自己更快且会在对方离开画布前追上对方时返回 true。
     *
     * @param other 另一个弹幕
     */
    @Override
    public boolean canPlaceAfter(BarrageItem other) {
        // Before the first draw canvasWidth is zero, so the other item's width is used as the
        // canvas width and stays stored until draw overwrites it.
        if (canvasWidth == 0) {
            canvasWidth = other.getContentWidth();
        }

        // 对方尚未完全进入画布
        if ((other.getCurrX() + other.getWidth()) > canvasWidth) {
            return true;
        }

        // 对方不慢于自己，追不上
        if (other.getSpeedFactor() >= speedFactor) {
            return false;
        }

        if (getSpeedFactor() == other.getSpeedFactor()) {

        }

        // 对方离开画布所需的时间
        float otherRestTime = (other.getCurrX() + other.getWidth()) / (other.getSpeedFactor() * speedBase);
        // 同一时间内自己移动的距离
        float otherTimeAfterPlaceThis = otherRestTime * speedFactor * speedBase;
        // 能追上对方时返回 true
        if (otherTimeAfterPlaceThis > canvasWidth) {
            // Example: the other item's right edge is at 300, with factor 1 and base 4, giving 75
            // frames. At factor 2 this item covers 600 pixels in that time, so on a canvas
            // narrower than 600 the result is true.
            return true;
        }
        return false;
    }

    public static int getSpeedBase() {
        return speedBase;
    }

    public static void setSpeedBase(int speedBase) {
        TextBarrageItem.speedBase = speedBase;
    }

    /**
     * Rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5 + 0.5 = 23.
     */
    private static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * Height runs from the font's top to its descent, rounded up, plus two pixels. top is
     * negative, so top -30.2 and descent 8.1 give ceil(38.3) + 2 = 41.
     */
    private static int measureTextHeight(TextPaint textPaint) {
        int padding = 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + padding;
    }
}
