/*
 * Measures the GridView as usual, then replaces its height with one that fits every row of square
 * cells. No inner scrolling is needed, and the computed cell width is exposed through
 * getItemWidth.
 */
package cn.callalin.android.mars.student.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

public class PictureSelectorGridView extends GridView {

    /**
     * Gap in pixels between columns and between rows; a new value is read at the next measure.
     */
    private int spaceWidth = 2;
    private float itemWidth = 300;

    public PictureSelectorGridView(Context context) {
        super(context);
    }

    public PictureSelectorGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureSelectorGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PictureSelectorGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public float getItemWidth() {
        return itemWidth;
    }

    public void setSpaceWidth(int spaceWidth) {
        this.spaceWidth = spaceWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no adapter or no items, the normal measured size stands and itemWidth keeps its
        // last value.
        if (getAdapter() == null || getAdapter().getCount() <= 0) {
            return;
        }

        int columnCount = getNumColumns();
        // Example: width 306 px, 3 columns and a gap of 3 give (306 - 6) / 3 = 100 px per cell.
        itemWidth = (getMeasuredWidth() - (columnCount - 1) * spaceWidth) / (float) columnCount;

        // Rounds the row count up: 7 items in 3 columns give 2 + 1 = 3 rows, so the height is 3 *
        // 100 + 2 * 3 = 306 px.
        int rowCount = getAdapter().getCount() / columnCount;
        if (getAdapter().getCount() % columnCount != 0) {
            rowCount += 1;
        }

        float gridViewHeight = rowCount * itemWidth + (rowCount - 1) * spaceWidth;
        setMeasuredDimension(getMeasuredWidth(), (int) gridViewHeight);
    }
}
