/*
 * Base fragment that shows a paged list in an XRecyclerView, fed by a lazily built PageFetcher.
 * XRecyclerView's loading listener drives both pull-to-refresh and load-more. loadingMore records
 * that a next-page request is in flight, so the callbacks can end the widget's footer state with
 * loadMoreComplete or loadMoreError. Each page is merged at once by offset through
 * CollectionUtils.merge, and no data is deferred. Loading, empty and error layouts go into
 * loadingContainer while the recycler is hidden.
 */
package ui.list;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

import recycler.BaseRecyclerAdapter;

import java.util.List;

/** 异步加载 RecyclerView 布局的 Fragment */
public abstract class AsyncRecyclerFragment<M extends BaseModel> extends BaseFragment2 {

    /**
     * Passed to createPageModel; a subclass page size of 0 selects the model without a size.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;
    /** 初始 offset */
    private static final int INITIAL_OFFSET = 0;
    /** 列表最小项数 */
    private static final int MIN_TOTAL_COUNT = 0;

    private static final boolean FLAG_UNUSED_A = false;

    protected XRecyclerView recyclerView;
    protected BaseRecyclerAdapter<M> adapter;

    private cn.callalin.android.ui.framework.fetcher.PageFetcher<M> fetcher;

    private int lastTriggerCount;
    private boolean refreshing;
    /**
     * Set by onLoadMore and by the snackbar retry; the callbacks use it to call loadMoreComplete
     * or loadMoreError on the recycler.
     */
    private boolean loadingMore;
    private boolean loadMoreTriggered;
    private boolean footerNeedsReset;
    private boolean scrolling;
    private boolean showNoMore;
    /**
     * Holds the merged list only inside onDataLoaded before it is handed to the adapter.
     */
    private List<M> pendingData;

    /**
     * Stays CURSOR until createFetcher sets it from createPageMode.
     */
    private PageModel.PageMode pageMode = PageModel.PageMode.CURSOR;

    /** 若可以继续加载下一页, 则 hasMore 为 true */
    private boolean hasMore = true;

    protected FrameLayout loadingContainer;

    /**
     * Unlike the list version, this leaves loadingMore alone; onDataLoaded and onDataLoadFailed
     * clear it.
     */
    private cn.callalin.android.ui.framework.fetcher.DataSource.Callback<M> fetcherCallback = new cn.callalin.android.ui.framework.fetcher.DataSource.Callback<M>() {
        @Override
        public void onSuccess(PageModel pageModel, List<M> list) {
            onDataLoaded(pageModel, list);
        }

        @Override
        public void onFailure(PageModel pageModel) {
            onDataLoadFailed(pageModel);
        }
    };

    /**
     * Does nothing if called before onInflated has set recyclerView.
     */
    protected void setPreLoadCount(int preLoadCount){
        if(recyclerView != null){
            recyclerView.setPreLoadCount(preLoadCount);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_framework__fragment_base_async_recycler_list;
    }

    /**
     * Rewinds to the start page before loading, so the reply counts as the first page and replaces
     * the data.
     */
    protected void onRefresh(){
        resetFetcher();
        getFetcher().loadFirstPage();
    }

    protected void onLoadMore(){
        if (isLoadMoreEnabled()) {
            // Set before the request, so the callback knows to end the widget's load-more state.
            loadingMore = true;
            getFetcher().loadNextPage();
        }
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        recyclerView = (XRecyclerView) findViewById(R.id.base_x_recycler_view);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Ignores a second pull while a refresh is in flight. onDataLoaded and
                // onDataLoadFailed clear the flag.
                if(!refreshing){
                    refreshing = true;
                    AsyncRecyclerFragment.this.onRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more is ignored during a refresh, so a next page is not requested while the
                // fetcher is being rewound.
                if(!refreshing){
                    AsyncRecyclerFragment.this.onLoadMore();
                }
            }
        });

        loadingContainer = (FrameLayout) contentView.findViewById(R.id.ui_framework__loading_container);
        // The adapter is created and attached here, after the layout manager is set.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        scrolling = false;
        loadMoreTriggered = false;
    }

    /**
     * Vertical LinearLayoutManager by default; subclasses may return another configuration.
     */
    protected LinearLayoutManager createLayoutManager(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    protected void onPrepareLoading() {
        hideStateViews();
        showLoadingView();
    }

    @Override
    protected void onStartLoading() {
        // Unlike the list version, this does not check isAllowLoading.
        getFetcher().loadFirstPage();
    }

    protected cn.callalin.android.ui.framework.fetcher.PageFetcher<M> getFetcher() {
        if (fetcher == null) {
            fetcher = createFetcher();
        }
        return fetcher;
    }

    //==================== 以下为子类的覆写部分 ====================

    /**
     * 创建数据源
     *
     * @return 数据源
     */
    protected abstract cn.callalin.android.ui.framework.fetcher.DataSource<M> createDataSource();

    /**
     * 创建适配器
     *
     * @return 适配器
     */
    protected abstract BaseRecyclerAdapter<M> createAdapter();

    /**
     * 创建 PageModel 的 PageMode
     *
     * @return PageModel 的 PageMode
     */
    protected abstract PageModel.PageMode createPageMode();


    protected View getRefreshableView() {
        return recyclerView;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }


    /**
     * 当 {@link #isAlwaysLoadable()} 为 {@code true} 时, 该函数将永远返回 {@code true};
     * 当 {@link #isAlwaysLoadable()} 为 {@code false} 时, 该函数返回是否能加载更多
     *
     * @return 是否可以继续加载下一页
     */
    protected boolean canLoadMore() {
        return hasMore || isAlwaysLoadable();
    }


    /**
     * 是否不管是否可以继续加载, 都总可以请求下一页, 默认为 {@code false}
     *
     * @return 是否不管是否可以继续加载, 都总可以请求下一页
     */
    protected boolean isAlwaysLoadable() {
        return false;
    }

    protected int getStartPage() {
        return INITIAL_OFFSET;
    }

    protected int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    protected int getMinItemCountForLoadMore() {
        return MIN_TOTAL_COUNT;
    }

    protected void showEmptyDataView() {
        // -1 is not positive, so showEmptyView hides the image.
        int image = -1;
        showEmptyView(image, StringUtils.getString(getEmptyMessageResId()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLoad();
            }
        });
    }

    protected int getEmptyMessageResId() {
        return R.string.ui_framework__loading_empty_data_message;
    }

    /** 显示网络异常信息，并可点击重试 */
    protected void showErrorView() {
        int image = -1;
        showEmptyView(image, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a toast only when offline; the reload is requested in either case.
                if (!NetworkUtils.isNetworkConnected()) {
                    UiThreadUtils.toast(R.string.ui_framework__loading_error);
                }
                requestLoad();
            }
        });
    }

    /** 显示加载下一页出错信息, 并可点击重试 */
    protected void showLoadMoreError() {
        // Skipped when the fragment is not attached, since the snackbar needs a live recyclerView.
        if (isAdded() && !isDetached() && recyclerView != null) {
            Snackbar snackbar = widget.SnackbarUtils.make(recyclerView, R.string.ui_framework__loading_more_error);
            snackbar.setAction(R.string.ui_framework__retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the retry as a load-more, so its result ends the widget's footer
                    // state.
                    loadingMore = true;
                    fetcher.loadNextPage();
                }
            });
            snackbar.show();
        }
    }


    //==================== 以下为基类的抽象方法及扩展部分 ====================

    protected void onRefreshComplete() {
    }

    /**
     * Ends refresh and load-more states on the widget first. A non-empty page is merged and
     * applied, then hasMore decides setNoMore. An empty first page shows the empty view, and an
     * empty later page marks no more.
     */
    protected void onDataLoaded(PageModel pageModel, List<M> itemList) {
        hideStateViews();
        if (refreshing) {
            refreshing = false;
            recyclerView.refreshComplete();
        }

        if(loadingMore){
            loadingMore = false;
            recyclerView.loadMoreComplete();
        }
        if (CollectionUtils.isNotEmpty(itemList)) {

            // Extends the adapter's current data at the page's offset and applies it at once.
            pendingData = adapter.getData();
            pendingData = mergeData(pendingData, itemList, pageModel);
            adapter.setData(pendingData);
            pendingData = null;

            // A server-given hasMore wins; otherwise a page shorter than the page size, such as 12
            // of 20, ends paging.
            if (pageModel.hasMore() != null) {
                hasMore = pageModel.hasMore();
            } else {
                updateHasMore(itemList.size(), pageModel.getPageSize());
            }

            if (!canLoadMore()){
                recyclerView.setNoMore(true);
            }

        } else if (isFirstPage(pageModel)) {
            // 第一页无数据时显示空数据布局
            showEmptyDataView();

        } else {
            // 再也不会有下一页时，隐藏footer
            recyclerView.setNoMore(true);
        }

    }

    /**
     * A failed first page shows the retryable error view. A later page ends the load-more footer
     * with an error and shows a retry snackbar.
     */
    protected void onDataLoadFailed(PageModel pageModel) {
        if (refreshing) {
            refreshing = false;
            recyclerView.refreshComplete();
        }
        if (isFirstPage(pageModel)) {
            // 第一页就请求失败时，显示网络异常
            hideStateViews();
            showErrorView();
        } else {
            if(loadingMore){
                loadingMore = false;
                recyclerView.loadMoreError();
            }
            // 再次请求失败时 显示加载失败提示
            showLoadMoreError();
            footerNeedsReset = true;
        }
    }

    /**
     * Rewinds the fetcher and scrolls to the top before requestLoad starts loading again.
     */
    protected void restart() {
        resetFetcher();
        scrollToTop();
        requestLoad();
    }

    protected void scrollToTop() {
        if (recyclerView != null ) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    protected M getItemAt(int position) {
        return adapter.getItem(position);
    }

    /**
     * Merges at the offset from getOffset. In page mode, page 1 with start 0 and size 20 goes at
     * 20. In cursor mode, the page is appended when the cursor is non-null and placed at 0 when it
     * is null.
     */
    protected List<M> mergeData(List<M> originItemList, List<M> newItemList, PageModel pageModel) {
        return CollectionUtils.merge(originItemList, newItemList, getOffset(originItemList, pageModel));
    }

    //==================== 以下为内部实现方法 ====================

    /**
     * 构建 Fetcher 实例
     */
    private cn.callalin.android.ui.framework.fetcher.PageFetcher<M> createFetcher() {
        pageMode = createPageMode();
        cn.callalin.android.ui.framework.fetcher.PageFetcher<M> fetcher;
        if (getPageSize() != 0) {
            fetcher = new cn.callalin.android.ui.framework.fetcher.PageFetcher<>(cn.callalin.android.ui.framework.fetcher.PageFetcher.createPageModel(pageMode, getPageSize()), createDataSource(), fetcherCallback);
        } else {
            fetcher = new cn.callalin.android.ui.framework.fetcher.PageFetcher<>(cn.callalin.android.ui.framework.fetcher.PageFetcher.createPageModel(pageMode), createDataSource(), fetcherCallback);
        }
        // The cursor start is always null here, which is what isFirstPage treats as the first
        // page.
        if (pageMode == PageModel.PageMode.CURSOR) {
            fetcher.resetToCursor(null);
        } else {
            fetcher.resetToPage(getStartPage());
        }
        return fetcher;
    }

    /**
     * 重置 fetcher
     */
    private void resetFetcher() {
        // Rewinds with resetToPage(getStartPage()) in either page mode and zeroes
        // lastTriggerCount.
        getFetcher().resetToPage(getStartPage());
        lastTriggerCount = 0;
    }


    private void updateHasMore(int itemCount, int pageSize) {
        if (itemCount < pageSize) {
            hasMore = false;
        } else {
            hasMore = true;
        }
    }

    /**
     * 判断是否是第一页
     */
    private boolean isFirstPage(PageModel model) {
        // In cursor mode, only a null cursor marks the first page; in page mode, only the start
        // page does.
        boolean firstPage = true;
        if (model.getPageMode() == PageModel.PageMode.CURSOR) {
            if (model.getCursor() != null) {
                firstPage = false;
            }
        } else {
            if (model.getPage() != getStartPage()) {
                firstPage = false;
            }
        }
        return firstPage;
    }

    private int getOffset(List<M> itemList, PageModel pageModel) {
        if (pageModel.getPageMode() == PageModel.PageMode.PAGE) {
            // For example, page 2, start 0 and size 20 gives offset 40.
            return pageModel.getPageSize() * (pageModel.getPage() - getStartPage());
        } else {
            return pageModel.getCursor() != null ? itemList.size() : 0;
        }
    }

    /** 显示加载布局 */
    protected void showLoadingView() {
        // Does nothing until onInflated has set both views.
        if (loadingContainer == null || recyclerView == null) {
            return;
        }
        recyclerView.setVisibility(View.INVISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);

        View view = LayoutInflateUtils.inflate(loadingContainer, R.layout.ui_framework__view_loading);
        loadingContainer.addView(view);
    }

    /** 显示空数据布局或者网络加载失败 */
    protected void showEmptyView(int imageResId, String emptyMsg, View.OnClickListener clickListener) {
        if (loadingContainer == null || recyclerView == null) {
            return;
        }

        recyclerView.setVisibility(View.INVISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);

        View view = LayoutInflateUtils.inflate(loadingContainer, R.layout.ui_framework__empty);
        ImageView imageView = (ImageView) view.findViewById(R.id.ui_framework__empty_view_image);
        TextView messageView = (TextView) view.findViewById(R.id.ui_framework__empty_view_text);
        if (imageResId > 0) {
            imageView.setImageResource(imageResId);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // A null or empty message keeps the layout's own text.
        if (StringUtils.isNotEmpty(emptyMsg)) {
            messageView.setText(emptyMsg);
        }
        view.setOnClickListener(clickListener);
        loadingContainer.addView(view);
    }

    /** 隐藏加载布局 */
    protected void hideStateViews() {
        if (loadingContainer == null || recyclerView == null) {
            return;
        }

        // Removes whichever state view is showing and brings the recycler back.
        loadingContainer.removeAllViews();
        loadingContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

}
