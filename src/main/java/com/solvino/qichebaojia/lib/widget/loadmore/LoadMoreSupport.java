package com.solvino.qichebaojia.lib.widget.loadmore;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Puts a load-more row under a list, which loads the next page when the list is scrolled to its
 * end.
 */
public class LoadMoreSupport {

    public static void enableLoadMore(ListView listView, LoadMoreView loadMoreView) {
        enableLoadMore(listView, loadMoreView, null);
    }

    public static void enableLoadMore(ListView listView, final LoadMoreView loadMoreView,
                                      final AbsListView.OnScrollListener onScrollListener) {
        listView.addFooterView(loadMoreView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                loadMoreView.onScrollStateChanged(view, scrollState);
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                loadMoreView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }
}
