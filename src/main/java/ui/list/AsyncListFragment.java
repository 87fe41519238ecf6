/*
 * Base fragment that shows a paged list in a pull-to-refresh ListView and loads pages through a
 * PageFetcher it builds lazily in getFetcher. The fetcher's callback sends each page to
 * onDataLoaded or onDataLoadFailed. onDataLoaded merges the page into the adapter's data with
 * mergeData and updates hasMore, the footer and the empty view. The scroll listener feeds
 * handleScrollState and handleScroll, which trigger the next page near the end of the list. When
 * isDataDeferred is true, merged data waits in pendingData while the list scrolls. Loading, empty
 * and error layouts are swapped into loadingContainer while the list is hidden.
 */
package ui.list;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

/** 异步加载 ListView 布局的 Fragment */
public abstract class AsyncListFragment<M extends BaseModel> extends BaseFragment2 {

    /**
     * Passed to createPageModel in createFetcher; if a subclass's getPageSize returns 0, the page
     * model is built without a size.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;
    /** 初始 offset */
    private static final int INITIAL_OFFSET = 0;
    /** 列表最小项数 */
    private static final int MIN_TOTAL_COUNT = 0;
    /** 默认开始加载下一页的距离列表结尾的项数 */
    private static final int LOAD_MORE_THRESHOLD = 15;

    private static final boolean FLAG_UNUSED_A = false;
    private static final boolean FLAG_UNUSED_B = false;

    /**
     * Bundle key for the AbsListView state; onCreate reads it back only when restoresState returns
     * true.
     */
    private static final String STATE_KEY = "wanda.feifan.intent.extra.LIST_STATE";

    /**
     * Pull-to-refresh wrapper; its refreshable view is the AbsListView that gets the adapter,
     * footer and scroll listener.
     */
    protected PullToRefreshBase refreshView;
    protected ItemAdapter<M> adapter;

    private cn.callalin.android.ui.framework.fetcher.PageFetcher<M> fetcher;

    /**
     * Container inside the list footer for the loading-more view; hideBottomView empties it and
     * showBottomView refills it.
     */
    protected ViewGroup bottomView;

    /**
     * totalItemCount at the last load-more trigger. A new trigger needs a larger count, so each
     * list length requests the next page once. resetFetcher sets it to 0, and
     * restoreFooterIfScrolledUp lowers it by one page size.
     */
    private int lastTriggerCount;
    /**
     * Set by pull-down and cleared by either fetcher callback, so overlapping reloads are skipped.
     */
    private boolean refreshing;
    /**
     * Set before a threshold-triggered load in the deferred path of handleScroll and cleared by
     * both callbacks, so the bottom-of-list branch does not request the same page again.
     */
    private boolean loadingMore;

    /**
     * Stays CURSOR until createFetcher replaces it with createPageMode(); resetFetcher and
     * mergeData read it.
     */
    private PageModel.PageMode pageMode = PageModel.PageMode.CURSOR;

    /** 若可以继续加载下一页, 则 hasMore 为 true */
    private boolean hasMore = true;

    protected FrameLayout loadingContainer;

    /**
     * Clears loadingMore before delegating, so a finished or failed page allows the next trigger.
     */
    private cn.callalin.android.ui.framework.fetcher.DataSource.Callback<M> fetcherCallback = new cn.callalin.android.ui.framework.fetcher.DataSource.Callback<M>() {
        @Override
        public void onSuccess(PageModel pageModel, List<M> list) {
            loadingMore = false;
            onDataLoaded(pageModel, list);
        }

        @Override
        public void onFailure(PageModel pageModel) {
            loadingMore = false;
            onDataLoadFailed(pageModel);
        }
    };

    /**
     * Set when a later page fails; restoreFooterIfScrolledUp consumes it after the user scrolls
     * away from the bottom.
     */
    private boolean footerNeedsReset;
    /**
     * List state from the saved bundle; onDataLoaded applies it once, after data exists, then
     * clears it.
     */
    private Parcelable savedListState;
    /**
     * True between a non-idle and an idle scroll state; onDataLoaded uses it to decide whether to
     * defer data.
     */
    private boolean scrolling;
    /**
     * True after hideBottomView emptied the footer, so showBottomView re-adds the loading view
     * only once.
     */
    private boolean showNoMore;
    /**
     * Merged list not yet given to the adapter; null when nothing is pending.
     */
    private List<M> pendingData;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_framework__fragment_base_async_list;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        refreshView = (PullToRefreshBase) contentView.findViewById(R.id.common_fragment_listview);
        // Only pull-down is handled; the next page is requested from the scroll listener, not by
        // pulling up.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Guards against a second reload while one is in flight. onDataLoaded and
                // onDataLoadFailed clear the flag.
                if (!refreshing) {
                    refreshing = true;
                    reload2();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
        // The footer layout is inflated here, and the loading-more view goes into its inner
        // bottomView.
        View view = LayoutInflateUtils.newView(contentView.getContext(), R.layout.ui_framework__view_common_list_bottom);
        bottomView = (ViewGroup) view.findViewById(R.id.ui_framework__bottom_view);
        addLoadingMoreView(bottomView);
        loadingContainer = (FrameLayout) contentView.findViewById(R.id.ui_framework__loading_container);
        // The adapter must exist before setupListView hands it to the list.
        adapter = createAdapter();

        // Without a refreshable view, no adapter, footer or scroll listener is attached.
        if (refreshView.getRefreshableView() != null) {
            setupListView(view);
            scrolling = false;
            loadingMore = false;
        }
    }

    /**
     * Inflates the loading-more layout into the bottomView field. showBottomView calls this again
     * after hideBottomView has emptied the container.
     */
    protected void addLoadingMoreView(View bottomView){
        View view = LayoutInflateUtils.inflate(this.bottomView, R.layout.ui_framework__view_bottom_loading_more);
        this.bottomView.addView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved list state is kept only when the subclass opts in through restoresState.
        if (savedInstanceState != null && restoresState()) {
            savedListState = savedInstanceState.getParcelable(STATE_KEY);
        } else {
            savedListState = null;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // getListView is null for other AbsListView kinds, so their scroll state is not saved.
        if (outState != null && refreshView != null && getListView() != null) {
            outState.putParcelable(STATE_KEY, ((AbsListView) getRefreshableView()).onSaveInstanceState());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPrepareLoading() {
        // Clearing first keeps an earlier empty or error view from stacking under the loading
        // view.
        hideStateViews();
        showLoadingView();
    }

    @Override
    protected void onStartLoading() {
        if (isAllowLoading()) {
            // Requests the first page; results arrive through fetcherCallback.
            getFetcher().loadFirstPage();
        }
    }

    /**
     * Built on first use; createFetcher also sets pageMode, so code that reads pageMode sees the
     * subclass's mode only after this has run.
     */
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
     * 创建 PageModel 的 PageMode
     *
     * @return PageModel 的 PageMode
     */
    protected abstract PageModel.PageMode createPageMode();

    /**
     * 创建适配器
     *
     * @return 适配器
     */
    protected abstract ItemAdapter<M> createAdapter();

    /**
     * Returns null when the refreshable view is an AbsListView other than ListView.
     */
    protected ListView getListView() {
        return refreshView.getRefreshableView() instanceof ListView ?
                (ListView) refreshView.getRefreshableView() :
                null;
    }

    protected View getRefreshableView() {
        return refreshView.getRefreshableView();
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * 是否在列表滚动时暂存新数据, 默认 {@code false}
     *
     * <p>
     *     在返回 {@code true} 时, 若刷新或加载完成时列表处于滚动状态 (第一页除外),
     *     会将数据暂存, 列表停止滚动后统一更新;
     *     <br>
     *     若滚动到列表底部, 也会统一更新
     * </p>
     *
     * <p>
     *     在返回 {@code false} 时, 数据会在刷新或加载完成后立时更新为最新数据
     * </p>
     *
     * @return 是否在列表滚动时暂存新数据
     */
    protected boolean isDataDeferred() {
        return false;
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
     * 是否在 onCreate 或配置发生变化时需要恢复 ListView 的状态, 包括滚动状态等, 默认为 {@code false}
     *
     * @return 恢复列表状态, {@code true}: 恢复, {@code false}: 不恢复
     */
    protected boolean restoresState() {
        return false;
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

    protected String getStartCursor() {
        return null;
    }

    protected int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    /**
     * The adapter count must be strictly greater than this value. The default 0 means at least one
     * item is needed before load-more fires.
     */
    protected int getMinItemCountForLoadMore() {
        return MIN_TOTAL_COUNT;
    }

    /**
     * 在 {@link #isDataDeferred()} 返回 {@code true} 时, 滚动到列表倒数第 loadMoreThreshold 项, 加载下一页
     *
     * @return 距列表结尾的项数
     */
    protected int getLoadMoreThreshold() {
        return LOAD_MORE_THRESHOLD;
    }

    protected void hideBottomView() {
        // showNoMore makes the next showBottomView inflate a fresh loading view into the emptied
        // container.
        bottomView.removeAllViews();
        showNoMore = true;
        bottomView.setVisibility(View.GONE);
    }

    protected void showBottomView() {
        if (showNoMore) {
            showNoMore = false;
            addLoadingMoreView(this.bottomView);
        }
        bottomView.setVisibility(View.VISIBLE);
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
        // Skipped when the fragment is not attached, since the snackbar needs refreshView in a
        // live view tree.
        if (isAdded() && !isDetached() && refreshView != null) {
            // The footer stays hidden while the snackbar shows; the retry action shows it again as
            // it requests the page.
            bottomView.setVisibility(View.GONE);
            Snackbar snackbar = widget.SnackbarUtils.make(refreshView, R.string.ui_framework__loading_more_error);
            snackbar.setAction(R.string.ui_framework__retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetcher.loadNextPage();
                    showBottomView();
                }
            });
            snackbar.show();
        }
    }

    /**
     * 当请求列表底部数据时调用
     * 默认实现只请求下一页数据, 子类可根据需要覆写
     */
    protected void onLoadingMore() {
        if (isLoadMoreEnabled()) {
            // Only this default honours isLoadMoreEnabled; handleScroll still updates
            // lastTriggerCount and loadingMore.
            getFetcher().loadNextPage();
        }
    }

    //==================== 以下为基类的抽象方法及扩展部分 ====================

    protected void reload2() {
        // Rewinding first makes the reply count as the first page, so mergeData replaces the list
        // rather than appending.
        resetFetcher();
        getFetcher().loadFirstPage();
    }

    /**
     * Reloads from the first page, as after a new search keyword.
     */
    protected void refreshData() {
        reload2();
    }

    protected cn.callalin.android.ui.framework.fetcher.PageFetcher<M> getPagingController() {
        return getFetcher();
    }

    protected void onRefreshComplete() {
    }

    /**
     * Going idle flushes any deferred data into the adapter before the onScrollIdle hook runs.
     */
    protected void handleScrollState(boolean idle, boolean touchScroll) {
        if (idle) {
            scrolling = false;
            if (isDataDeferred() && pendingData != null) {
                adapter.setData(pendingData);
                pendingData = null;
            }
            onScrollIdle();
        } else {
            scrolling = true;
            if (touchScroll) {
                onTouchScroll();
            }
        }
    }

    protected void handleScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs first so a lowered lastTriggerCount can let this same scroll event trigger the
        // retry.
        restoreFooterIfScrolledUp(firstVisibleItem + visibleItemCount, totalItemCount);
        if (canLoadMore()) {
            if (isDataDeferred()) {
                // Deferred mode, example with threshold 15: at 40 rows and lastTriggerCount 0, a
                // view of rows 20 to 25 gives 26 ≥ 25 and fires the else-if branch, which sets
                // lastTriggerCount to 40. Reaching the exact bottom flushes pending data and loads
                // only if no load is running.
                if (firstVisibleItem + visibleItemCount == totalItemCount && adapter.getCount() > getMinItemCountForLoadMore()) {
                    if (pendingData != null) {
                        adapter.setData(pendingData);
                        pendingData = null;
                    }

                    if (!loadingMore) {
                        onLoadingMore();
                    }

                } else if (firstVisibleItem + visibleItemCount >= totalItemCount - getLoadMoreThreshold()
                        && adapter.getCount() > getMinItemCountForLoadMore()
                        && totalItemCount > lastTriggerCount) {
                    // Set before the request, so the exact-bottom branch does not start a second
                    // load for the same page.
                    loadingMore = true;
                    lastTriggerCount = totalItemCount;
                    onLoadingMore();
                }

            } else if (firstVisibleItem + visibleItemCount == totalItemCount
                    && adapter.getCount() > getMinItemCountForLoadMore()
                    && totalItemCount > lastTriggerCount) {
                lastTriggerCount = totalItemCount;
                onLoadingMore();
            }
        }
    }

    /**
     * Ends any pull-to-refresh first. A non-empty page is merged and applied, then hasMore and the
     * footer follow. An empty first page shows the empty view, and an empty later page hides the
     * footer.
     */
    protected void onDataLoaded(PageModel pageModel, List<M> itemList) {
        hideStateViews();
        if (refreshing) {
            refreshing = false;
            refreshView.onRefreshComplete();
            onRefreshComplete();
        }

        if (CollectionUtils.isNotEmpty(itemList)) {

            // Starts from the adapter's current data, which mergeData extends or replaces.
            pendingData = adapter.getData();
            pendingData = mergeData(pendingData, itemList, pageModel);
            if (isDataDeferred()) {
                // The first page is always applied at once, so a refresh shows even during a
                // scroll; later pages wait until idle.
                if (isFirstPage(pageModel) || !scrolling) {
                    adapter.setData(pendingData);
                    pendingData = null;
                }
            } else {
                adapter.setData(pendingData);
                pendingData = null;
            }

            // A server-given hasMore wins. Without one, a short page ends paging: 12 items with
            // page size 20 gives false, and 20 gives true.
            if (pageModel.hasMore() != null) {
                hasMore = pageModel.hasMore();
            } else {
                updateHasMore(itemList.size(), pageModel.getPageSize());
            }

            if (canLoadMore()) {
                showBottomView();
            } else {
                hideBottomView();
            }

        } else if (isFirstPage(pageModel)) {
            // 第一页无数据时显示空数据布局
            showEmptyDataView();

        } else {
            // 再也不会有下一页时，隐藏底部布局
            hideBottomView();
        }

        // Restored only after the adapter has rows, so the saved position can be applied.
        if (savedListState != null) {
            getListView().onRestoreInstanceState(savedListState);
            savedListState = null;
        }

    }

    /**
     * A failed first page covers the list with the retryable error view. A later page gets a
     * snackbar, and the footer is flagged for reset.
     */
    protected void onDataLoadFailed(PageModel pageModel) {
        if (refreshing) {
            refreshing = false;
            refreshView.onRefreshComplete();
        }
        if (isFirstPage(pageModel)) {
            // 第一页就请求失败时，显示网络异常
            hideStateViews();
            showErrorView();
        } else {
            // 再次请求失败时 显示加载失败布局
            showLoadMoreError();
            // 标记需重置底部布局
            footerNeedsReset = true;
        }
    }

    /**
     * Rewinds the fetcher and scrolls to the top before requestLoad starts the first page again.
     */
    protected void restart() {
        resetFetcher();
        scrollToTop();
        requestLoad();
    }

    protected void scrollToTop() {
        if (refreshView.getRefreshableView() instanceof AbsListView) {
            LayoutInflateUtils.scrollToTop((AbsListView) refreshView.getRefreshableView());
        }
    }

    protected M getItemAt(int position) {
        return adapter.getItem(position);
    }

    /**
     * In CURSOR mode, a reply whose cursor differs from the start cursor is appended to
     * originItemList itself, creating the list if null; a reply at the start cursor replaces the
     * list. In other modes, CollectionUtils.merge places the page at the offset from getOffset.
     */
    protected List<M> mergeData(@Nullable List<M> originItemList, List<M> newItemList, PageModel pageModel) {
        List<M> result;
        if (pageMode == PageModel.PageMode.CURSOR) {
            // This null-aware comparison treats a null start cursor and a null reply cursor as
            // equal, so that case counts as the first page.
            if (getStartCursor() != null ? !getStartCursor().equals(pageModel.getCursor()) : pageModel.getCursor() != null) {
                if (originItemList == null) {
                    originItemList = new ArrayList<>();
                }
                originItemList.addAll(newItemList);
                result = originItemList;
            } else {
                result = newItemList;
            }
        } else {
            result = CollectionUtils.merge(originItemList, newItemList, getOffset(originItemList, pageModel));
        }
        return result;
    }

    protected void onScrollIdle() {
    }

    protected void onTouchScroll() {
    }

    //==================== 以下为内部实现方法 ====================

    private void setupListView(View footerView) {
        // The footer is added before setAdapter; on older Android versions, ListView accepts
        // footers only before an adapter is set.
        if (refreshView.getRefreshableView() instanceof AbsListView) {
            AbsListView listView = (AbsListView) refreshView.getRefreshableView();
            configureListView();
            addFooterView2(listView, footerView);

            listView.setAdapter(adapter);
            listView.setVerticalScrollBarEnabled(false);

            listView.setOnScrollListener(scrollListener);
        }

    }

    protected void configureListView() {
    }

    private void addFooterView2(View listView, View footerView) {
        // TODO: 针对 GridView 的处理
        if (listView instanceof ListView) {
            ((ListView) listView).addFooterView(footerView);
        }
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Maps the scroll state to idle and touch-scroll flags.
            handleScrollState(scrollState == SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL == scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            handleScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    };

    /**
     * 构建 Fetcher 实例
     */
    private cn.callalin.android.ui.framework.fetcher.PageFetcher<M> createFetcher() {
        // pageMode is assigned first because the code below reads it.
        pageMode = createPageMode();
        cn.callalin.android.ui.framework.fetcher.PageFetcher<M> fetcher;
        // A page size of 0 selects the createPageModel overload without a size.
        if (getPageSize() != 0) {
            fetcher = new cn.callalin.android.ui.framework.fetcher.PageFetcher<>(cn.callalin.android.ui.framework.fetcher.PageFetcher.createPageModel(pageMode, getPageSize()), createDataSource(), fetcherCallback);
        } else {
            fetcher = new cn.callalin.android.ui.framework.fetcher.PageFetcher<>(cn.callalin.android.ui.framework.fetcher.PageFetcher.createPageModel(pageMode), createDataSource(), fetcherCallback);
        }
        // The fetcher starts at the subclass's start cursor or start page, which is what
        // isFirstPage compares against.
        if (pageMode == PageModel.PageMode.CURSOR) {
            fetcher.resetToCursor(getStartCursor());
        } else {
            fetcher.resetToPage(getStartPage());
        }
        return fetcher;
    }

    /**
     * 重置 fetcher
     */
    protected void resetFetcher() {
        // Rewinds by the pageMode field, which createFetcher set.
        if (pageMode == PageModel.PageMode.CURSOR) {
            getFetcher().resetToCursor(getStartCursor());
        } else {
            getFetcher().resetToPage(getStartPage());
        }
        // Zeroing lets the first bottom reached after a reload trigger again.
        lastTriggerCount = 0;
    }

    /**
     * After a failed page, scrolling so the last visible row is more than 2 rows from the end
     * lowers lastTriggerCount by one page and re-shows the footer. Example: failure at 41 rows
     * with page size 20 leaves 21, so reaching the bottom at 41 retries.
     */
    private void restoreFooterIfScrolledUp(int lastVisibleItem, int totalItemCount) {
        if (footerNeedsReset && lastVisibleItem < totalItemCount - 2) {
            footerNeedsReset = false;
            lastTriggerCount -= getPageSize();
            showBottomView();
        }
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
        // In CURSOR mode, the first page is the reply whose cursor equals the start cursor, with
        // null equal to null. In other modes, it is the page equal to getStartPage.
        boolean firstPage = true;
        if (model.getPageMode() == PageModel.PageMode.CURSOR) {
            if (getStartCursor() != null) {
                firstPage = getStartCursor().equals(model.getCursor());
            } else if (model.getCursor() != null) {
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
            // For example, page 3, start 0 and size 20 gives offset 60.
            return pageModel.getPageSize() * (pageModel.getPage() - getStartPage());
        } else {
            // A cursor reply goes after the current items, or at 0 when its cursor is null.
            return pageModel.getCursor() != null ? itemList.size() : 0;
        }
    }

    /** 显示加载布局 */
    protected void showLoadingView() {
        // Does nothing before onInflated has set both views.
        if (loadingContainer == null || refreshView == null) {
            return;
        }

        // INVISIBLE hides the list but keeps its layout space.
        refreshView.setVisibility(View.INVISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);

        View view = LayoutInflateUtils.inflate(loadingContainer, R.layout.ui_framework__view_loading);
        loadingContainer.addView(view);
    }

    /** 显示空数据布局或者网络加载失败 */
    protected void showEmptyView(int imageResId, String emptyMsg, View.OnClickListener clickListener) {
        if (loadingContainer == null || refreshView == null) {
            return;
        }

        refreshView.setVisibility(View.INVISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);

        View view = LayoutInflateUtils.inflate(loadingContainer, R.layout.ui_framework__empty);
        ImageView imageView = (ImageView) view.findViewById(R.id.ui_framework__empty_view_image);
        TextView messageView = (TextView) view.findViewById(R.id.ui_framework__empty_view_text);
        // Only a positive resource id is shown; other values hide the image.
        if (imageResId > 0) {
            imageView.setImageResource(imageResId);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // A null message keeps the layout's own text.
        if (emptyMsg != null) {
            messageView.setText(emptyMsg);
        }
        view.setOnClickListener(clickListener);
        loadingContainer.addView(view);
    }

    /**
     * The caller's view stays in loadingContainer until hideStateViews removes it.
     */
    protected void showCustomView(View customView, View.OnClickListener clickListener) {
        if (loadingContainer == null || refreshView == null) {
            return;
        }

        refreshView.setVisibility(View.INVISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);

        customView.setOnClickListener(clickListener);
        loadingContainer.addView(customView);
    }

    /** 隐藏加载布局 */
    protected void hideStateViews() {
        if (loadingContainer == null || refreshView == null) {
            return;
        }

        // Removes whichever state view is showing and brings the list back.
        loadingContainer.removeAllViews();
        loadingContainer.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
    }

}
