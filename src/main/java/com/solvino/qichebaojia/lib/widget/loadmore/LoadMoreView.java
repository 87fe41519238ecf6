/*
 * Extends StateLayout so that an AbsListView scrolled near its end triggers the refresh listener
 * as a load-more request. Each time scrolling settles to idle, onScrollStateChanged checks that no
 * load is running and more data exists, then asks canLoadMore. onLoadMore switches to the loading
 * state and calls the listener 100 ms later. hasMore and the layout state together gate repeated
 * loads. onScroll is forwarded to one optional external detector.
 */
package com.solvino.qichebaojia.lib.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.widget.AbsListViewScrollDetector;

/**
 * 支持加载更多操作的StateLayout。
 */
public class LoadMoreView extends StateLayout implements AbsListView.OnScrollListener {
    // 绑定的滑动监听事件
    private AbsListViewScrollDetector externalListener;
    // 是否还有更多的内容
    private boolean hasMore = true;
    // 判断是否尽量接近底部 >= 此数量时开始加载更多
    private int loadMoreThreshold = 1;
    // 内部默认的刷新监听
    private StateLayout.OnRefreshListener internalRefreshListener;

    public LoadMoreView(Context context) {
        super(context);
        init();
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // 初始化方法
    protected void init() {
        // The internal listener is installed at construction. onLoadMore treats it as a
        // placeholder and does nothing until a caller's listener replaces it.
        internalRefreshListener = new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onLoadMore();
            }
        };
        setOnRefreshListener(internalRefreshListener);
    }

    public void setLoadMoreThreshold(int loadMoreThreshold) {
        this.loadMoreThreshold = loadMoreThreshold;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Running out of data switches to the empty state, and the hasMore check in
        // onScrollStateChanged then stops further loads.
        setState(hasMore ? STATE_CONTENT : STATE_EMPTY);
    }

    // ListView Scroll Listener
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The STATE_LOADING check stops a second load while one is running. The state has to move
        // away from loading, through setHasMore or StateLayout, before loading can start again.
        if (mOnRefreshListener != null
                && getState() != STATE_LOADING
                && hasMore) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                int firstPos = view.getFirstVisiblePosition();
                int endPos = view.getLastVisiblePosition();
                // A missing adapter counts as zero items.
                int dataItemCount = (view.getAdapter() != null) ? view.getAdapter().getCount() : 0;
                //宿主是否可以加载更多
                if (canLoadMore(view, firstPos, endPos, dataItemCount)) {
                    // With 20 items and the default threshold of 1, loading starts once the last
                    // visible position reaches 19, the final item. A threshold of 3 starts it at
                    // 17.
                    onLoadMore();
                }
            }
        }
    }

    // 加载更多
    private void onLoadMore() {
        if (mOnRefreshListener != null && mOnRefreshListener != internalRefreshListener) {
            // The loading state is set before the delayed call, so idle scrolls during the 100 ms
            // are already blocked. The listener is read again when the runnable runs.
            showLoading();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                }
            }, 100);
        }
    }

    // ListView Scroll Listener
    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only onScroll is forwarded; scroll-state changes stay with this view.
        if (externalListener != null) {
            externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * @param listView requester
     * @param first    first visible item position
     * @param last     last visible item position
     * @param count    item count
     * @return true开始加载，false结束加载
     */
    protected boolean canLoadMore(final AbsListView listView, final int first,
                                  final int last, final int count) {
        // 判断是否尽量接近底部 >= 此数量时开始加载更多
        return last >= count - loadMoreThreshold;
    }

    /**
     * add out listener，will pass ListView's listener to outside
     *
     * @param listener outside listener
     */
    public void addScrollListener(AbsListViewScrollDetector listener) {
        // Only one external detector is kept, and each call replaces the previous one.
        this.externalListener = listener;
    }

}
