package com.solvino.qichebaojia.lib.widget;

import android.view.View;
import android.widget.AbsListView;

/**
 * Tells from a list's scrolling whether the user moves up or down the list, ignoring moves
 * smaller than the threshold (in pixels).
 */
public abstract class AbsListViewScrollDetector implements AbsListView.OnScrollListener {
    private int lastScrollY;
    private int previousFirstVisibleItem;
    private AbsListView listView;
    private int scrollThreshold;

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    public void onViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (totalItemCount == 0 || listView == null || listView.getChildCount() == 0) {
            return;
        }
        View top = listView.getChildAt(0);
        int topY = top == null ? 0 : top.getTop();
        if (firstVisibleItem == previousFirstVisibleItem) {
            int amount = lastScrollY - topY;
            if (Math.abs(amount) > scrollThreshold) {
                if (amount > 0) {
                    onScrollUp();
                } else {
                    onScrollDown();
                }
            }
        } else if (firstVisibleItem > previousFirstVisibleItem) {
            onScrollUp();
        } else {
            onScrollDown();
        }
        lastScrollY = topY;
        previousFirstVisibleItem = firstVisibleItem;
    }

    public void setScrollThreshold(int scrollThreshold) {
        this.scrollThreshold = scrollThreshold;
    }

    public void setListView(AbsListView listView) {
        this.listView = listView;
    }
}
