/*
 * Contract for one scrolling item drawn on a canvas. Callers draw it each frame, position and
 * restyle it, ask whether it has left the canvas, and check whether it may follow another item.
 */
package com.zenranix.elrozo.android.barrage.view.barrage;

import android.graphics.Canvas;

public interface BarrageItem {

    void draw(Canvas canvas);

    boolean isOutOfBounds();

    void setTextSize(int textSize);

    void setTextColor(int textColor);

    void setSpeedFactor(float factor);

    int getWidth();

    int getHeight();

    void release();

    int getCurrX();

    int getContentWidth();

    int getCurrY();

    void setPosition(int x, int y);

    boolean canPlaceAfter(BarrageItem other);

    float getSpeedFactor();

}
