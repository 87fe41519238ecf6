/*
 * Fans each AbsListView scroll callback out to several listeners in the order they were given,
 * since a list view holds one OnScrollListener. A null array and null entries are skipped in both
 * callbacks.
 */
package cn.callalin.android.framework.video.lib.utils;

import android.widget.AbsListView;

public class CompositeScrollListener implements AbsListView.OnScrollListener {
    private AbsListView.OnScrollListener[] onScrollListeners;

    public CompositeScrollListener(AbsListView.OnScrollListener... onScrollListeners) {
        // Keeps the caller's varargs array as given, so later changes to that array affect which
        // listeners are called.
        this.onScrollListeners = onScrollListeners;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListeners != null) {
            for (AbsListView.OnScrollListener listener : onScrollListeners) {
                if (listener != null) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListeners != null) {
            for (AbsListView.OnScrollListener listener : onScrollListeners) {
                if (listener != null) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        }
    }
}
