/*
 * Spaces GridLayoutManager cells evenly by splitting each gap between neighbouring columns. Each
 * child's column comes from its adapter position plus positionOffset and sets its left, right, top
 * and bottom offsets. Full-span items and other layout managers get no offsets.
 */
package cn.callalin.android.mars.student.refactor.common.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;
    protected boolean includeEdge;
    private int positionOffset;

    public GridSpacingItemDecoration2(int spacing, boolean includeEdge) {
        this(spacing, spacing, 0, includeEdge);
    }

    public GridSpacingItemDecoration2(int horizontalSpacing, int verticalSpacing, int positionOffset, boolean includeEdge) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.positionOffset = positionOffset;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager layoutManager2 = (GridLayoutManager) layoutManager;
            int spanCount = layoutManager2.getSpanCount();
            int position = parent.getChildAdapterPosition(view);
            if (layoutManager2.getSpanSizeLookup().getSpanSize(position) != spanCount) {
                // positionOffset shifts both column and row: with 3 spans, an offset of 2 makes
                // position 1 count as 3, which is column 0 of the second row.
                position += positionOffset;
                final int column = position % spanCount;
                if (includeEdge) {
                    // With edges, 3 spans and spacing 30 give left/right of 30/10, 20/20 and
                    // 10/30. Outer margins and every inner gap are then 30, and the first row also
                    // gets a top margin.
                    outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
                    outRect.right = (column + 1) * horizontalSpacing / spanCount;
                    if (position < spanCount) {
                        outRect.top = verticalSpacing;
                    }
                    outRect.bottom = verticalSpacing;
                } else {
                    // Without edges, the same numbers give 0/20, 10/10 and 20/0, so only inner
                    // gaps are 30 and only rows after the first get a top gap.
                    outRect.left = column * horizontalSpacing / spanCount;
                    outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
                    if (position >= spanCount) {
                        outRect.top = verticalSpacing;
                    }
                }
            }
        }
    }
}
