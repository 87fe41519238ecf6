/*
 * Draws a pinned copy of the current section header over the top of a RecyclerView. On each draw
 * pass, the first visible child decides which header type applies. The view for that type is
 * fetched from the adapter, measured and laid out, then cached until the type changes. The next
 * visible header row pushes the pinned copy upward as it scrolls in.
 */
package com.zenranix.elrozo.android.ui.pinned_header;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 用于RecyclerView的HeaderItem吸顶
 */

public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {

    private PinnedHeaderAdapter adapter;
    private View headerView;
    /**
     * The value -1 forces the first header to be built, unless the adapter itself reports type -1.
     */
    private int headerType = -1;
    private int headerHeight;

    public PinnedHeaderDecoration(PinnedHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (null == adapter) {
            return;
        }
        int top = 0;
        boolean show = true;
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildLayoutPosition(child);
            final int headerType = adapter.getHeaderType(position);
            if (i == 0) {
                if (headerType == PinnedHeaderAdapter.NO_HEADER) {
                    show = false;
                } else if (this.headerType != headerType) {
                    // Passes the cached view so the adapter can reuse it.
                    this.headerView = adapter.getHeaderView(parent.getContext(), position, headerView);
                    // Header视图可能为空
                    if (null == this.headerView) {
                        // headerType isn't updated, so a later draw pass tries again.
                        continue;
                    }
                    // Measured at the parent's exact width with an unconstrained height.
                    this.headerView.measure(
                            View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    );
                    this.headerView.layout(0, 0, this.headerView.getMeasuredWidth(),
                            this.headerView.getMeasuredHeight());
                    this.headerType = headerType;
                    this.headerHeight = this.headerView.getMeasuredHeight();
                }
            }
            if (i != 0 && adapter.isHeaderPosition(position)) {
                top = child.getTop();
                // Example: a header height of 100 and a next-header top of 40 give an offset of
                // -60, sliding the pinned copy up. At a top of 100 or more, the offset stays 0.
                if (null != this.headerView && top < this.headerView.getMeasuredHeight()) {
                    top = top - this.headerView.getMeasuredHeight();
                } else {
                    top = 0;
                }
                break;
            }
        }
        if (show && null != this.headerView) {
            int saveCount = c.save();
            c.translate(0, top);
            this.headerView.draw(c);
            c.restoreToCount(saveCount);
        }
    }

    /**
     * Returns 0 until a header has been built.
     */
    public int getHeaderHeight() {
        return this.headerHeight;
    }

}
