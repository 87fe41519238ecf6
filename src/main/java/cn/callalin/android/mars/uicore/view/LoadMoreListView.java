package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滑到底部时自动加载下一页的列表：total 为总条数，currPage 为已加载的页码
 */
public class LoadMoreListView extends ListView {
    private boolean autoLoadMore;
    private boolean loading;
    private int total;
    private int currPage;
    private OnLoadMoreListener onLoadMoreListener;
    private OnScrollListener outerScrollListener;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.outerScrollListener = listener;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    private void checkLoadMore() {
        int itemCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (autoLoadMore && !loading && onLoadMoreListener != null && itemCount < total) {
            loading = true;
            onLoadMoreListener.onLoadMore(currPage + 1);
        }
    }

    public void loadMoreFinished() {
        if (loading) {
            currPage++;
        }
        loading = false;
    }

    public void loadMoreFailed() {
        loading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int pageIndex);
    }
}
