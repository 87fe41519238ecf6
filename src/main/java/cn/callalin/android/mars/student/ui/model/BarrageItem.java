/*
 * Draws one pill-shaped scrolling entry: a background of two semicircle caps joined by a
 * rectangle, then an optional icon and a line of text. layout must run before the first draw,
 * since it sets maxWidth and the row's vertical center. The first draw places the pill at the
 * right edge; each later draw moves it left by speed pixels. isVisible turns false once the whole
 * pill has passed the left edge.
 */
package cn.callalin.android.mars.student.ui.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.callalin.android.core.utils.DimensionUtils;

public class BarrageItem implements BarrageElement {

    private float posX;
    private float centerY;

    // 速度
    private float speed = 2;
    private boolean started = false;

    private int row;
    private int rowCount;
    // 所有弹幕文字显示的最大宽度
    private int maxWidth;
    // 所有弹幕显示的最大高度
    private int maxHeight;

    private int textSize = DimensionUtils.dip2px(10);
    private int iconSize = DimensionUtils.dip2px(15);
    // 圆的直径
    private int circleDiameter = DimensionUtils.dip2px(24);
    // 圆的半径
    private int circleRadius = circleDiameter / 2;
    private int padding = DimensionUtils.dip2px(5);

    private Paint paint = new Paint();
    private Paint bgPaint;
    private String text;

    private Bitmap bitmap;
    private Rect src;
    private RectF leftCapRect;
    private RectF rightCapRect;
    private RectF iconRect;

    public BarrageItem(int row, String text, Bitmap bitmap) {
        paint.setTextSize(textSize);
        paint.setColor(0xff333333);
        paint.setAntiAlias(true);

        bgPaint = new Paint();
        bgPaint.setColor(0xbfffffff);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        this.row = row;
        this.bitmap = bitmap;
        if (bitmap != null) {
            this.src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        this.text = text;
        this.leftCapRect = new RectF(0, 0, 0, 0);
        this.rightCapRect = new RectF(0, 0, 0, 0);
        this.iconRect = new RectF(0, 0, 0, 0);
    }

    @Override
    public void draw(Canvas canvas) {

        if (started) {
            // The first call only resets posX to the right edge without moving; every later call
            // shifts it left by speed pixels.
            posX -= speed;
        } else {
            posX = maxWidth;
        }

        // Text starts after the left cap radius, the icon and the padding; e.g. with iconSize 15,
        // circleRadius 12 and padding 5 pixels, it begins at posX + 32.
        float x = posX + iconSize + circleRadius + padding;
        float leftCapCenterX = posX + circleRadius;
        float rightCapCenterX = x + paint.measureText(text);

        //-- 先绘制背景(半圆+矩形)部分
        float capRectTop = centerY - circleRadius;
        float capRectBottom = centerY + circleRadius;
        leftCapRect.set(posX, capRectTop, posX + circleRadius * 2, capRectBottom);
        // The right cap is centered on the text's end, so the middle rectangle spans exactly from
        // the left cap center to the end of the text.
        rightCapRect.set(rightCapCenterX - circleRadius, capRectTop,
                rightCapCenterX + circleRadius, capRectBottom);
        // The icon starts at the left cap center and is centered on centerY; iconSize / 2 is
        // integer division.
        iconRect.set(posX + circleRadius, centerY - iconSize / 2,
                posX + iconSize + circleRadius, centerY + iconSize / 2);

        // left cap
        canvas.drawArc(leftCapRect, 90, 180, true, bgPaint);
        // central rect
        canvas.drawRect(leftCapCenterX, centerY - circleRadius,
                rightCapCenterX, centerY + circleRadius, bgPaint);
        // right cap
        canvas.drawArc(rightCapRect, -90, 180, true, bgPaint);

        //-- 在圆和矩形背景上绘制头像和文字
        canvas.drawText(text, x, centerY + getBaselineOffset(paint), paint);
        // Skipped when there is no bitmap, leaving just the background and text.
        if (iconRect != null && bitmap != null) {
            canvas.drawBitmap(bitmap, src, iconRect, null);
        }

        // Set only after drawing, so the first frame is painted at maxWidth.
        started = true;
    }

    @Override
    public void layout(int targetHeight, int targetWidth, int rowCount) {
        this.rowCount = rowCount;
        this.maxHeight = targetHeight;
        this.maxWidth = targetWidth;
        // centerY = row * (targetHeight / rowCount) + circleRadius with integer division; e.g.
        // height 300, 3 rows, row 2 gives 200 + radius. A rowCount of 0 throws
        // ArithmeticException.
        centerY = maxHeight / this.rowCount * row + circleRadius;
    }

    @Override
    public boolean isVisible() {
        // Visible until posX falls below minus the pill width (text, icon, full cap diameter and
        // padding), truncated to int.
        return posX >= (int) (-paint.measureText(text) - iconSize - circleRadius * 2 - padding);
    }

    private float getBaselineOffset(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Offset from the vertical center to the baseline: half the font box height minus its
        // bottom, so text is centered on centerY.
        return (fm.bottom - fm.top) / 2 - fm.bottom;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
