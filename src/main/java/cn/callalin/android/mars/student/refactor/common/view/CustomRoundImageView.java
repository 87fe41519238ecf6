/*
 * Image view that clips its drawing to a rectangle with per-corner radii. The side setters write
 * radius pairs into cornerRadii and invalidate. onDraw then rebuilds the clip path from the
 * current size and radii before the image is painted.
 */
package cn.callalin.android.mars.student.refactor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.callalin.android.image.view.CallalinImageView;

public class CustomRoundImageView extends CallalinImageView {

    /**
     * Eight values, one x/y radius pair per corner, in the order Path.addRoundRect reads them
     * (top-left, top-right, bottom-right, bottom-left). All start at 0, which means square corners.
     */
    private float[] cornerRadii = new float[8];
    private Path path;
    private RectF rectF;

    public CustomRoundImageView(Context context) {
        super(context);
        init();
    }

    public CustomRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        path = new Path();
        rectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is refreshed on every draw so the clip follows size changes.
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = getWidth();
        rectF.bottom = getHeight();
        path.reset();
        path.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
        // The clip is set before super.onDraw so the image is painted inside the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    /**
     * Indices 0-1 are top-left and 6-7 bottom-left. Sides share corners, so a later call wins:
     * setTopCorner(8) then setLeftCorner(4) leaves top-left at 4 and top-right at 8.
     */
    public void setLeftCorner(int radius) {
        setCornerRadii(0, 1, radius);
        setCornerRadii(6, 7, radius);
    }

    public void setTopCorner(int radius) {
        setCornerRadii(0, 1, radius);
        setCornerRadii(2, 3, radius);
    }

    public void setRightCorner(int radius) {
        setCornerRadii(2, 3, radius);
        setCornerRadii(4, 5, radius);
    }

    public void setBottomCorner(int radius) {
        setCornerRadii(4, 5, radius);
        setCornerRadii(6, 7, radius);
    }

    public void setCornerRadii(int start, int end, int radius) {
        if (start < cornerRadii.length && end < cornerRadii.length) {
            cornerRadii[start] = radius;
            cornerRadii[end] = radius;
            invalidate();
        }
    }
}
