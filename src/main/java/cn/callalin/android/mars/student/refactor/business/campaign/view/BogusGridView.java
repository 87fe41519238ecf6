/*
 * A vertical LinearLayout that lays out every item of a BaseAdapter as a grid, with no scrolling
 * or recycling. setAdapter clears the old children and creates one horizontal LinearLayout per
 * row. It sizes each item from the screen width, or from the fixed sizes if these are set, and
 * then adds the adapter's views to their rows in order. The spacing and size setters only store
 * values, which the next setAdapter call reads.
 */
package cn.callalin.android.mars.student.refactor.business.campaign.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.CloseUtils;

public class BogusGridView extends LinearLayout {
    /**
     * Must be positive: zero makes the modulo and division in setAdapter throw
     * ArithmeticException.
     */
    private int numColumns = 2;
    private int verticalSpacing;
    private int horizontalSpacing;
    private int itemWidth;
    private int itemHeight;

    public BogusGridView(Context context) {
        super(context);
    }

    public BogusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BogusGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Setters change nothing on screen until setAdapter runs again.
     */
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setAdapter(final BaseAdapter adapter) {
        this.removeAllViews();

        int count = adapter.getCount();
        // Rounds up: 5 items in 2 columns give 2 full rows plus 1, so 3 rows. An empty adapter
        // gives 0 rows and an empty view.
        int rowCount = count % numColumns == 0 ? count / numColumns : count / numColumns + 1;

        LayoutParams rowLayoutParams;
        LinearLayout[] linearLayouts = new LinearLayout[rowCount];

        for (int i = 0; i < linearLayouts.length; i++) {
            rowLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 为每行设置LinearLayout容器
            LinearLayout rowlinearLayout = new LinearLayout(getContext());
            rowlinearLayout.setLayoutParams(rowLayoutParams);
            rowlinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Each row's bottom margin is half of horizontalSpacing; for example, 20 gives 10.
            rowLayoutParams.bottomMargin = horizontalSpacing / 2;
            linearLayouts[i] = rowlinearLayout;
            this.addView(linearLayouts[i], rowLayoutParams);
        }

        LayoutParams itemLayoutParams;
        // Width comes from the display width in pixels given by CloseUtils.getDisplayMetrics, not
        // from this view's measured width. For example, 1080 px with no padding and 2 columns
        // gives 540.
        int width = (CloseUtils.getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight()) / numColumns;
        int defaultVerticalSpacing = verticalSpacing / 2;

        // Leaves room for the side margins: with verticalSpacing 20 the margin is 10, so 540 -
        // 1*10 = 530, and 530*2 plus 10 and 10 of margins fills the 1080 px.
        if (numColumns >= 2)
            width = width - (numColumns - 1) * +defaultVerticalSpacing;

        // A positive itemWidth or itemHeight replaces the computed size; otherwise height stays
        // WRAP_CONTENT.
        if (itemWidth > 0) {
            width = itemWidth;
        }
        int height = LayoutParams.WRAP_CONTENT;
        if (itemHeight > 0) {
            height = itemHeight;
        }

        for (int i = 0; i < count; i++) {
            itemLayoutParams = new LayoutParams(width, height);

            // Passes a null convertView and a null parent, so the adapter builds a fresh view for
            // every position.
            View v = adapter.getView(i, null, null);
            //调整每行中item间的间隔
            if (i % numColumns == 0) {
                itemLayoutParams.rightMargin = defaultVerticalSpacing;
            } else if (i % numColumns + 1 == numColumns) {
                itemLayoutParams.leftMargin = defaultVerticalSpacing;
            } else {
                itemLayoutParams.leftMargin = defaultVerticalSpacing;
                itemLayoutParams.rightMargin = defaultVerticalSpacing;
            }
            //这里是获取每行的LinearLayout容器，对其进行item的添加
            linearLayouts[i / numColumns].addView(v, itemLayoutParams);
            //tag中存放item的Index
            v.setTag(i);
        }
    }
}
