/*
 * Runs a paged list screen whose list carries three header views (header, in-list filter,
 * more-filter), with a pinned top filter, a title bar and a floating ad around it. A load starts
 * in requestLoad, which disables both filters and logs the current favor. The data comes through
 * HomepageListFetcher, 10 items per page from page 1, and is merged by mergeData. The filters are
 * re-enabled in onDataLoaded, onDataLoadFailed, hideBottomView or showEmptyDataView. A failed load
 * leaves a placeholder item, and the adapter's retry callbacks reload or fetch the next page.
 * Location changes, favor selection and local broadcasts each reset and reload. The footprintMode
 * flag is mirrored into the fetcher, and the shared ApplyDataManager singleton is registered on
 * inflate and unregistered and reset on destroy.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.apply.ApplyDataManager;
import cn.callalin.android.mars.student.refactor.business.apply.ApplyFavorListener;
import cn.callalin.android.mars.student.refactor.business.apply.activity.ApplyFilterActivity;
import cn.callalin.android.mars.student.refactor.business.apply.dialog.GuideDialogHelper;
import cn.callalin.android.mars.student.refactor.business.apply.http.HomepageListFetcher;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ApplyFilterPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ApplyHeaderPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ApplyTitlePresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.FloatAdPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyFilterView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyHeaderView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyMoreFilterView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FootprintNoDataView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FragmentApplyView;
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager;
import cn.callalin.android.mars.student.refactor.common.utils.AppPreferences;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jiakaokeyi.app.good.R;

import org.jetbrains.annotations.NotNull;

import app.rankfirst.ApplySchoolListAdapter;
import adapter.ItemAdapter;
import ui.list.AsyncListFragment;
import app.location.CityLocationManager;
import app.booking.StatLogger;

/**
 * 报名学车首页
 */
public class ApplyFragment extends AsyncListFragment<BaseListModel> implements ApplyFavorListener, CityLocationManager.LocationListener, CityLocationManager.CityChangeListener {
    /**
     * Page size for every request, returned by getPageSize.
     */
    public static final int LIMIT = 10;
    /**
     * Item type of the placeholder that onDataLoadFailed appends when page 1 fails; onDataLoaded
     * and both adapter callbacks strip it again.
     */
    public static final int FIRST_PAGE_TYPE = 1;
    /**
     * Item type of the loading placeholder that onPrepareLoading puts into an empty list while
     * online; onLoadingMore skips the bottom spinner while this item is the only one in the list.
     */
    private static final int defaultLoadType = 2;
    /**
     * Equal to defaultLoadType (both 2), so removing footerType items also removes the loading
     * placeholder.
     */
    private static final int footerType = 2;
    private FragmentApplyView applyView;

    /**
     * While true, the fetcher gets the same flag, the list end shows FootprintNoDataView and the
     * favor stat logs the footprint event; reloadByLocation turns it off.
     */
    private boolean footprintMode = false;
    /**
     * The end-of-list view currently added to bottomView; onPrepareLoading removes it and clears
     * this field before each load.
     */
    private View emptyView;
    private ApplyHeaderView headerView;
    //固定在顶部的筛选框的Presenter
    private ApplyFilterPresenter topFilterPresenter;
    //筛选在列表中的
    private ApplyFilterPresenter listFilterPresenter;
    private ApplyHeaderPresenter headerPresenter;
    private ApplyTitlePresenter titlePresenter;
    private HomepageListFetcher listFetcher;
    private ApplySchoolListAdapter listAdapter;
    private GuideDialogHelper selectDialog;
    /**
     * Kept in a field so onInflated can unregister an earlier instance before registering a new
     * one, and onDestroy can unregister it.
     */
    private ApplyReceiver receiver;
    private ApplyMoreFilterView moreFilterView;
    private ApplyFilterView filterView;
    private ApplyDataManager applyManager;
    public static final String SIGN_UP_POP_KEY = "sign_up_pop";
    /**
     * Flag key that refreshFootprintFilter reads and then clears before redrawing the footprint
     * red dot.
     */
    public static final String FOOT_PRINT_RED_DOT_KEY = "foot_print_red_dot";

    @Override
    public void onResume() {
        super.onResume();
        // 每次切换回来刷新红点
        if (filterView != null && applyView.getTopFilter() != null) {
            filterView.refreshFootprintRedDot();
            applyView.getTopFilter().refreshFootprintRedDot();
        }
        StatLogger.logEvent("evtetec201605", "页面-报名首页");
    }


    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        applyManager = ApplyDataManager.INSTANCE;
        applyManager.register(this);
        // Pull-to-refresh is off, so reloads come only from location changes, favor selection,
        // broadcasts and the adapter's retry callbacks.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        bottomView.removeAllViews();
        // 初始化Presenters
        initPresenters();
        // 已登录时同步一次我的驾校
        syncMySchool();
        CityLocationManager.getInstance().addLocationListener(this);
        CityLocationManager.getInstance().addCityChangeListener(this);

        // Unregisters any receiver left from an earlier inflation, so a re-inflated view does not
        // end up with two receivers on the same actions.
        if (receiver != null && getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
        receiver = new ApplyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("homePage");
        filter.addAction("cn.callalin.android.mercury.MESSAGE_COUNT_CHANGED");
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
        }
        // Logs the starting favor once here; requestLoad logs it again on every later load.
        trackFavorStat();

    }

    @Override
    protected void handleScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The check skips the bar logic until the header presenter and the view's animator helper
        // both exist; the base handling still runs at the end.
        if (headerPresenter != null && !(applyView == null || applyView.getAnimatorHelper() == null)) {
            // When every item is already on screen, the bars are forced visible and applyView
            // stops scrolling. For example, 8 visible of 8 total gives showBars and
            // setCanScroll(false), while 8 of 20 gives setCanScroll(true).
            if (visibleItemCount == totalItemCount) {
                applyView.getAnimatorHelper().showBars();
            }
            applyView.setCanScroll(visibleItemCount < totalItemCount);
            // The helper receives the first visible position so it can move the in-list filter and
            // the pinned top filter together.
            applyView.getAnimatorHelper().onScrolled(filterView, applyView.getTopFilter(), firstVisibleItem, FIRST_PAGE_TYPE);
        }
        super.handleScroll(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    private void syncMySchool() {
        if (AccountManager.getInstance().isLogin()) {
            //已登录时同步我的驾校
            MySchoolManager.INSTANCE.refreshSchool();
        }
    }

    @Override
    protected void configureListView() {
        // The headers are added in this order: header, in-list filter, more-filter. That order
        // fixes their list positions, which onFavorSelected's scroll to position 2 relies on.
        headerView = ApplyHeaderView.Companion.inflateFromParent(getListView());
        getListView().addHeaderView(headerView);
        filterView = ApplyFilterView.inflateFromParent(getListView());
        getListView().addHeaderView(filterView);
        //在列表里的
        listFilterPresenter = new ApplyFilterPresenter(filterView, this);
        listFilterPresenter.bind(null);
        moreFilterView = ApplyMoreFilterView.inflateFromParent(getListView());
        getListView().addHeaderView(moreFilterView);
    }

    private void initPresenters() {
        applyView = (FragmentApplyView) findViewById(R.id.layout);
        selectDialog = new GuideDialogHelper(this);
        headerPresenter = new ApplyHeaderPresenter(headerView, this, applyView, moreFilterView);
        headerPresenter.bind(null);
        // The tab's pager adds this fragment again after removing it (once 我的 or 买车 is shown),
        // and the list keeps its fetcher: its pages go to this view's header.
        if (listFetcher != null) {
            listFetcher.setHomepageHeaderPresenter(headerPresenter);
        }
        //固定在顶部的
        topFilterPresenter = new ApplyFilterPresenter(applyView.getTopFilter(), this);
        topFilterPresenter.bind(null);
        // Its 筛选 opens the filter page, as the list's own 筛选 does
        View.OnClickListener openFilter = v -> {
            StatLogger.logEvent("evtetec201605", "筛选-报名首页");
            ApplyFilterActivity.launch(this, 1);
        };
        applyView.getTopFilter().getTvFilter().setOnClickListener(openFilter);
        applyView.getTopFilter().getFilterIv().setOnClickListener(openFilter);
        // Not kept in a field; it shares selectDialog with onFavorSelected and the lifecycle
        // methods.
        FloatAdPresenter floatAdPresenter = new FloatAdPresenter(applyView, selectDialog);
        floatAdPresenter.showFloatAd();
        floatAdPresenter.loadFragmentAd(this);
        titlePresenter = new ApplyTitlePresenter(applyView.getApplyTitleView());
        titlePresenter.bind(null);
    }


    private void refreshFootprintFilter() {
        // All three conditions must hold: saved school records exist, footprint mode is on, and
        // the flag reads true. Only then is the flag cleared and both filters' red dots redrawn.
        if (!CollectionUtils.isEmpty(AppPreferences.getSchoolRecords()) && footprintMode
                && ElrozoUtils.readFlagOnce(FOOT_PRINT_RED_DOT_KEY, false)) {
            ElrozoUtils.clearFlag(FOOT_PRINT_RED_DOT_KEY);
            filterView.refreshFootprintRedDot();
            applyView.getTopFilter().refreshFootprintRedDot();
        }
    }

    @Override
    protected DataFetcher<BaseListModel> createDataSource() {
        // Kept in a field so footprint mode and a new header presenter can be pushed into the same
        // fetcher later.
        listFetcher = new HomepageListFetcher(headerPresenter);
        return listFetcher;
    }

    @Override
    protected void onDataLoaded(PageModel pageModel, List<BaseListModel> dataList) {
        // Undoes the disabling done by requestLoad. The failure and footer placeholders are then
        // removed before the base class merges the new page.
        setEnableFilter(true);
        removeItemTypes(FIRST_PAGE_TYPE, BaseListModel.LOADING_MORE_NO_NET, footerType);
        super.onDataLoaded(pageModel, dataList);
    }

    private void removeItemTypes(int... types) {
        // Works on a copy of the adapter data, removes each item whose type matches any given
        // type, and writes the copy back. For example, types [2, A, B, 1] filtered by (1,
        // LOADING_MORE_NO_NET, 2) leave [A, B].
        List<BaseListModel> models = new ArrayList<>(listAdapter.getData());
        Iterator<BaseListModel> it = models.iterator();
        while (it.hasNext()) {
            BaseListModel model = it.next();
            for (int type : types) {
                if (model.getType() == type) {
                    it.remove();
                }
            }
        }
        listAdapter.setData(models);
    }

    @Override
    protected ItemAdapter<BaseListModel> createAdapter() {
        // Built only once and reused when the view is inflated again, so both callbacks are
        // attached a single time.
        if (listAdapter == null) {
            listAdapter = new ApplySchoolListAdapter();
            // Retry from scratch: clears the placeholders, restarts the load through requestLoad
            // (which disables the filters and logs the stat), brings the bars back, and marks the
            // header for a first load.
            listAdapter.setNoNetCallback(() -> {
                applyView.getApplyTitleView().setVisibility(View.VISIBLE);
                removeItemTypes(FIRST_PAGE_TYPE, BaseListModel.LOADING_MORE_NO_NET, BaseListModel.NO_DATA);
                requestLoad();
                applyView.getAnimatorHelper().showBarsQuick();
                headerPresenter.setFirstLoad(true);
            });
            // Retry for a later page only: clears the placeholders and asks the paging controller
            // for the next page instead of reloading page 1.
            listAdapter.setLoadMoreCallback(() -> {
                applyView.getApplyTitleView().setVisibility(View.VISIBLE);
                removeItemTypes(FIRST_PAGE_TYPE, BaseListModel.LOADING_MORE_NO_NET, BaseListModel.NO_DATA);
                getPagingController().loadNextPage();
            });
        }
        return listAdapter;
    }

    @Override
    protected PageModel.PageMode createPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected int getStartPage() {
        // mergeData compares the loaded page with this value to decide between replacing and
        // appending.
        return 1;
    }

    @Override
    protected int getPageSize() {
        return LIMIT;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_apply;
    }


    @Override
    public void onLocationChanged(@NonNull LocationModel locationModel) {
        // Scrolling stays off until the reload finishes; the title then shows the new city's name.
        applyView.setCanScroll(false);
        reloadByLocation(locationModel);
        titlePresenter.setApplyCity(locationModel.getCityName());
    }

    @Override
    protected void requestLoad() {
        // Both filters stay disabled until a load outcome callback enables them again.
        setEnableFilter(false);
        trackFavorStat();
        super.requestLoad();
    }

    @Override
    protected void onLoadingMore() {
        // Online, the loading-more view is added unless the list holds only the single loading
        // placeholder. For example, one item of type 2 gives isNotOnlyType(2) false, so no second
        // spinner appears. Offline, the bottom is emptied.
        if (NetworkUtils.isConnected()) {
            if (isNotOnlyType(defaultLoadType)) {
                View loadMoreView = LayoutInflateUtils.inflate(bottomView, R.layout.ui_framework__view_bottom_loading_more);
                bottomView.addView(loadMoreView);
            }
        } else {
            bottomView.removeAllViews();
        }

        super.onLoadingMore();
    }

    /**
     * True only for exactly two items, of type FOOTPRINT_HEADER then FOOTPRINT_NO_DATA.
     */
    private boolean isOnlyDefaultItems() {
        boolean result = false;
        if (listAdapter != null && listAdapter.getData() != null && listAdapter.getData().size() == 2) {
            List<BaseListModel> data = listAdapter.getData();
            result = data.get(0).getType() == BaseListModel.FOOTPRINT_HEADER
                    && data.get(1).getType() == BaseListModel.FOOTPRINT_NO_DATA;
        }
        return result;
    }

    @Override
    protected void hideBottomView() {
        // Re-enables the filters even when the fragment is detached; the early return only skips
        // work on the adapter and bottomView.
        super.hideBottomView();
        setEnableFilter(true);
        if (!isAdded()) return;
        removeItemTypes(footerType);
        // The end view is shown only online, and only when the list is not just a NO_DATA item,
        // not just a first-page failure item, and not just the footprint header and no-data pair.
        if (NetworkUtils.isConnected() && isNotOnlyType(BaseListModel.NO_DATA)
                && isNotOnlyType(FIRST_PAGE_TYPE) && !isOnlyDefaultItems()) {
            bottomView.removeAllViews();
            if (CollectionUtils.isNotEmpty(listAdapter.getData())) {
                if (footprintMode) {
                    emptyView = FootprintNoDataView.inflateFromParent(bottomView);
                } else {
                    emptyView = ApplyListEndView.inflateFromParent(bottomView);
                }
                bottomView.setVisibility(View.VISIBLE);
                bottomView.addView(emptyView);
            }
        }
    }

    /**
     * 空数据状态显示处理
     */
    @Override
    protected void showEmptyDataView() {
        // The base implementation is not called; only the filters are re-enabled and scrolling is
        // turned off.
        setEnableFilter(true);
        applyView.setCanScroll(false);
    }

    @Override
    protected void onPrepareLoading() {
        // Drops the previous end view so a fresh load does not show a stale list end.
        if (emptyView != null) {
            bottomView.removeView(emptyView);
            emptyView = null;
        }
        // An empty list gets one loading placeholder while online, or stays empty offline, so a
        // load with no network shows no spinner item.
        if (CollectionUtils.isEmpty(listAdapter.getData())) {
            List<BaseListModel> data = new ArrayList<>();
            if (NetworkUtils.isConnected()) {
                data.add(BaseListModel.createModel(defaultLoadType));
            }
            listAdapter.setData(data);
        }
    }

    @Override
    protected List<BaseListModel> mergeData(List<BaseListModel> oldDataList, List<BaseListModel> newDataList, PageModel pageModel) {
        // Page 1 replaces the whole list; any other page is added after the existing items. For
        // example, page 1 with 10 items gives 10 items, and page 2 with 10 more gives 20, with the
        // new ones starting at index 10.
        return pageModel.getPage() != getStartPage() ? CollectionUtils.addAll(oldDataList, newDataList, oldDataList.size()) : newDataList;
    }

    @Override
    protected void onDataLoadFailed(PageModel pageModel) {
        // The loading placeholder is removed first. A page-1 failure then empties the list and
        // leaves only the first-page placeholder, while a later page failure appends a no-network
        // footer and keeps the loaded items.
        setEnableFilter(true);
        removeItemTypes(defaultLoadType);
        List<BaseListModel> models = listAdapter.getData();
        bottomView.removeAllViews();
        if (pageModel.getPage() == 1) {
            models.clear();
            addHeaderItem(models);
        } else {
            addFooterItem(models);
        }
    }

    private void addHeaderItem(List<BaseListModel> models) {
        // Prevents a second first-page placeholder when the same failure repeats.
        if (isLastTypeNot(FIRST_PAGE_TYPE)) {
            models.add(BaseListModel.createModel(FIRST_PAGE_TYPE));
            listAdapter.notifyDataSetChanged();
        }
    }

    private void addFooterItem(List<BaseListModel> models) {
        // A no-network footer is not added after either kind of failure item, so repeated failures
        // leave one placeholder.
        if (isLastTypeNot(FIRST_PAGE_TYPE, BaseListModel.LOADING_MORE_NO_NET)) {
            models.add(BaseListModel.createModel(BaseListModel.LOADING_MORE_NO_NET));
            listAdapter.notifyDataSetChanged();
        }
    }

    private boolean isLastTypeNot(int... types) {
        // Returns true for an empty list, or when the last item's type matches none of the given
        // types. For example, a last item of type LOADING_MORE_NO_NET makes isLastTypeNot(1,
        // LOADING_MORE_NO_NET) false.
        List<BaseListModel> models = listAdapter.getData();
        if (CollectionUtils.isNotEmpty(models)) {
            int type = models.get(models.size() - 1).getType();
            for (int e : types) {
                if (e == type) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    private void trackFavorStat() {
        SelectModel selectModel = applyManager.getSelectModel();
        // Footprint mode takes precedence over the selected favor; a favor value not listed here
        // logs nothing.
        if (footprintMode) {
            StatLogger.logEvent("evtetec201605", "筛选-足迹-报名首页");
        } else if (selectModel.getFavor() == SelectModel.Favor.DEFAULT) {
            StatLogger.logEvent("evtetec201605", "筛选-推荐-报名首页");
        } else if (selectModel.getFavor() == SelectModel.Favor.NEAR) {
            StatLogger.logEvent("evtetec201605", "筛选-距离-报名首页");
        } else if (selectModel.getFavor() == SelectModel.Favor.PRICE) {
            StatLogger.logEvent("evtetec201605", "筛选-价格-报名首页");
        } else if (selectModel.getFavor() == SelectModel.Favor.SCHOOL_FAVOURABLE) {
            StatLogger.logEvent("evtetec201605", "筛选-优惠-报名首页");
        } else if (selectModel.getFavor() == SelectModel.Favor.THROUGHPUT_RATE) {
            StatLogger.logEvent("evtetec201605", "筛选-合格率-报名首页");
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onInflated and resets the shared manager's state along
        // with unregistering from it.
        super.onDestroy();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
        if (applyManager != null) {
            applyManager.unregister();
            applyManager.reset();
        }
        CityLocationManager.getInstance().removeLocationListener(this);
        CityLocationManager.getInstance().removeCityChangeListener(this);
    }

    private boolean isNotOnlyType(int type) {
        // Returns false only when the adapter exists and holds exactly one item of the given type.
        // For example, [NO_DATA] checked against NO_DATA gives false; a null adapter or two items
        // give true.
        return listAdapter == null || listAdapter.getData().size() != 1 || listAdapter.getData().get(0).getType() != type;
    }

    @Override
    public void onSelectedChanged(@NonNull LocationModel locationModel) {
        // Unlike onLocationChanged, this path neither turns off scrolling first nor updates the
        // title city.
        reloadByLocation(locationModel);
    }

    /**
     * 地理位置改变重新加载列表
     */
    public void reloadByLocation(LocationModel locationModel) {
        // Clears the more-filter, turns footprint mode off in both the fragment and the fetcher,
        // and empties the bottom view before the restart.
        headerPresenter.resetMoreFilter();
        headerPresenter.setFirstLoad(true);
        applyView.setCanScroll(false);
        bottomView.removeAllViews();
        footprintMode = false;
        if (listFetcher != null) {
            listFetcher.setFootprintMode(false);
        }
        // The manager is reset before the new location is stored, so the reset cannot discard it.
        applyManager.reset();
        applyManager.setLocation(locationModel);
        // Loading is re-allowed before restart so the new location's list can start loading.
        setAllowLoading(true);
        restart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (selectDialog != null) {
            // Tells the dialog helper the fragment is stopped; onStart clears the flag again.
            selectDialog.setStop(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (selectDialog != null) {
            selectDialog.setStop(false);
        }
    }

    @Override
    public void onFavorSelected(@NotNull SelectModel model) {
        // The fetcher gets the current footprint flag before the reload that follows.
        if (listFetcher != null) {
            listFetcher.setFootprintMode(footprintMode);
        }
        refreshFootprintFilter();
        applyView.setCanScroll(false);
        model.setFrom("homePage");
        bottomView.removeAllViews();
        // Scrolls to position 2 unless footprint mode is on with no saved school records.
        if (!footprintMode || CollectionUtils.isNotEmpty(AppPreferences.getSchoolRecords())) {
            getListView().smoothScrollToPosition(2);
        }
        // The fetcher is reset and the load requested before the dialog helper sees the selection;
        // the model is tagged with the same "homePage" value the receiver listens for.
        resetFetcher();
        requestLoad();
        selectDialog.handleSelect(model);
    }

    private void setEnableFilter(boolean allow) {
        // Calls made before both presenters exist are ignored, so early load callbacks cannot fail
        // here.
        if (topFilterPresenter != null && listFilterPresenter != null) {
            topFilterPresenter.setEnableFilter(allow);
            listFilterPresenter.setEnableFilter(allow);
        }
    }

    /**
     * Reloads with the current selection, without touching location or footprint state.
     */
    public void reload() {
        resetFetcher();
        requestLoad();
    }

    public void setTitleColor(@ColorInt int startColor, @ColorInt int endColor) {
        if (titlePresenter != null) {
            titlePresenter.setThemeColors(startColor, endColor);
        }
    }

    public void setTitleBackground(Bitmap bitmap) {
        // Does nothing until the title view and header presenter exist; the hot-search presenter
        // is passed a null model.
        if (applyView != null && headerPresenter != null) {
            applyView.getApplyTitleView().setBackground(new BitmapDrawable(getResources(), bitmap));
            headerPresenter.setTopBarBackground(bitmap);
            headerPresenter.hotSearchPresenter.showHotSearch((ListSchoolModel) null);
        }
    }

    public void setFootprintMode(boolean footprintMode) {
        // Only records the flag and mirrors it into the fetcher; no reload is started here.
        this.footprintMode = footprintMode;
        if (listFetcher != null) {
            listFetcher.setFootprintMode(footprintMode);
        }
    }

    @Override
    protected int getMinItemCountForLoadMore() {
        // One item is enough for load-more to be allowed.
        return 1;
    }

    @Override
    public String getStatName() {
        return "报名首页";
    }

    class ApplyReceiver extends BroadcastReceiver {

        /**
         * Broadcasts with a null action are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "homePage":
                        // The clear_filter extra defaults to false; the list is then reloaded from
                        // scratch, with scrolling off and the bars shown at once.
                        boolean filter = intent.getBooleanExtra("clear_filter", false);
                        moreFilterView.setClearFilter(filter);
                        resetFetcher();
                        requestLoad();
                        applyView.setCanScroll(false);
                        applyView.getAnimatorHelper().showBarsQuick();
                        break;
                    case "cn.callalin.android.mercury.MESSAGE_COUNT_CHANGED":
                        // A change in the message count only redraws the title's red dot.
                        titlePresenter.refreshRedDot();
                        break;
                }
            }
        }
    }


}
