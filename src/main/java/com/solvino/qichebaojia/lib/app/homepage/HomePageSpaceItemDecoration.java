/*
 * Grid spacing decoration that gives no offsets to full-span cells of a staggered grid and uses
 * the parent spacing rules for all other cells.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.solvino.qichebaojia.lib.widget.GridSpacingItemDecoration;

public class HomePageSpaceItemDecoration extends GridSpacingItemDecoration {
    public HomePageSpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A full-span cell covers all columns, so its offsets are cleared instead of being
        // computed from a column position; cells without staggered layout params go to the parent.
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams &&
                ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).isFullSpan()) {
            outRect.setEmpty();
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
