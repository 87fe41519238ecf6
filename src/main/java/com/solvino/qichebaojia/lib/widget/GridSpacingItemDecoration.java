/*
 * Item decoration that spaces grid items evenly by splitting a fixed gap between neighboring
 * columns according to each item's span index. Leading positions counted by specialFullWidthCount
 * are left out when deciding which row is first, and includeEdge chooses whether the outer sides
 * also get spacing.
 */
package com.solvino.qichebaojia.lib.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 列表排列，Item四周距离
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    protected int spanCount;

    protected int spacing;

    private boolean includeEdge;

    /**
     * Number of leading adapter positions left out of the first-row test and out of the
     * position-based span index.
     */
    private int specialFullWidthCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public void setSpecialFullWidthCount(int specialFullWidthCount) {
        this.specialFullWidthCount = specialFullWidthCount;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Fallback span index from the position; it is replaced below when the layout params
        // report the real span.
        int spanIndex = (position - specialFullWidthCount) % spanCount;

        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }

        if (this.includeEdge) {
            // Each column's left plus right is spacing*(spanCount+1)/spanCount; with spanCount 3
            // and spacing 30, the columns get 30/10, 20/20 and 10/30.
            outRect.left = spacing - spacing * spanIndex / spanCount;
            outRect.right = spacing * (spanIndex + 1) / spanCount;

            // top edge
            if (position > specialFullWidthCount - 1 && position < spanCount + specialFullWidthCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, spanCount 3 and spacing 30 give left/right of 0/20, 10/10 and 20/0,
            // so the outer sides stay flush.
            outRect.left = spacing * spanIndex / spanCount;
            outRect.right = spacing - spacing * (spanIndex + 1) / spanCount;

            // item top
            if (position >= spanCount + specialFullWidthCount) {
                outRect.top = spacing;
            }
        }
    }
}
