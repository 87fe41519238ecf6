/*
 * Element sized by layout against a target area, then drawn onto a canvas.
 */
package cn.callalin.android.mars.student.ui.model;

import android.graphics.Canvas;

public interface BarrageElement {

    void layout(int targetHeight, int targetWidth, int rowCount);

    boolean isVisible();

    void draw(Canvas canvas);
}
