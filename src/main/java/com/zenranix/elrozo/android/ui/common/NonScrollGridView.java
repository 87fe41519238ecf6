/*
 * A GridView that, after drawing its children, draws light grey lines between the cells. The
 * column count comes from the first child's width. Each cell gets a right line, a bottom line or
 * both, depending on its position, and empty slots in a short last row get right lines.
 */
package com.zenranix.elrozo.android.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NonScrollGridView extends GridView {

    private Paint paint;
    private boolean drawDividers = true;

    public NonScrollGridView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public NonScrollGridView(Context context, boolean drawDividers) {
        super(context);
        this.drawDividers = drawDividers;
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures exactly as GridView does.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#EBEBEB"));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (drawDividers) {
            View view = getChildAt(0);
            if (view != null) {
                int width = view.getWidth();
                // Integer division that ignores spacing and padding. For example, 1080 / 360 gives
                // 3 columns.
                int numColumns = getWidth() / width;

                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    // With 7 children in 3 columns: children 2 and 5 end a row and get only a
                    // bottom line; child 6 is past 7 - 7 % 3 = 6, in the short last row, and gets
                    // only a right line; every other child gets both.
                    if ((i + 1) % numColumns == 0) {
                        canvas.drawLine(child.getLeft(), child.getBottom() , child.getRight(), child.getBottom(), paint);
                    } else if (i + 1 > count - count % numColumns){
                        canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), paint);
                    }else{
                        // draw right line
                        canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), paint);
                        // draw bottom line
                        canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), paint);
                    }
                }
                // Right lines continue across the empty slots of a short last row, stepping by one
                // cell width. The j = 0 line lies on top of the last child's own right line.
                if (count % numColumns != 0) {
                    for (int j = 0; j < numColumns - count % numColumns; j++) {
                        View child = getChildAt(count - 1);
                        canvas.drawLine(child.getRight() + child.getWidth() * j, child.getTop(), child.getRight() + child.getWidth() * j, child.getBottom(), paint);
                    }
                }
            }
        }
    }

    /**
     * Redraws immediately so the change shows without waiting for a layout pass.
     */
    public void setDrawLine(boolean isDraw){
        this.drawDividers = isDraw;
        invalidate();
    }
}
