/*
 * Shows the sales-volume ranking of car series, filtered by month, level and price. Loading takes
 * two steps: initData asks VolumePresenter for the available months, and onGetMonth fills the
 * month panel, reveals the filter bar and only then requests the first page. After that,
 * pull-to-refresh, filter changes and paging go through requestData or getMoreData with the five
 * stored filter fields. The IVolumeView callbacks switch the list's StateLayout, stop the pull
 * indicator and fill or extend the adapter.
 */
package com.solvino.qichebaojia.lib.app.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.rank.presenter.VolumePresenter;
import com.solvino.qichebaojia.lib.app.rank.view.IVolumeView;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.SeriesRankEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.widget.ConditionFilterLayout;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrDefaultHandler;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout;

import java.util.List;

/**
 * 车系排行中销量榜的界面和逻辑
 */
public class SalesRankingVolumeFragment extends BaseFragment
        implements SelectLevelLayout.OnLevelSelectedListener,
        SelectMonthLayout.OnMonthSelectedListener,
        SelectPriceLayout.OnPriceSelectedListener, IVolumeView {

    private ConditionFilterLayout filterLayout;
    private PtrFrameLayout refreshLayout;
    private StateLayout listStateLayout;
    private ListView listView;
    private VolumePopularityAdapter adapter;
    private VolumePresenter presenter;
    private View layoutMaskContainer;

    private SelectMonthLayout layoutSelectMonth;
    private SelectLevelLayout layoutSelectLevel;
    private SelectPriceLayout layoutSelectPrice;

    // 加载更多的视图
    private LoadMoreView loadMoreView;

    /**
     * Stays 0 until a price range is confirmed; stored already multiplied by 10000.
     */
    private long minPrice;
    private long maxPrice;
    private String level;
    private boolean newEnergy;
    /**
     * Month key passed to the presenter; null until a month is confirmed, so earlier requests send
     * null.
     */
    private String month;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__sales_ranking_frag, viewGroup, false);

        filterLayout = (ConditionFilterLayout) view.findViewById(R.id.layout__filter_tab);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.layout_refresh_view);
        // Pull-down skips the month step and reloads only the first page.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData();
            }
        });

        listStateLayout = (StateLayout) view.findViewById(R.id.list_state_layout);
        listStateLayout.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listStateLayout.showLoading();

                // 筛选栏可见说明月份已加载，否则需先加载月份
                if (filterLayout.getVisibility() == View.VISIBLE) {
                    requestData();
                } else {
                    // With no month list yet, the retry starts from the month request, which then
                    // chains into the page request.
                    initData();
                }
            }
        });

        listView = (ListView) view.findViewById(R.id.lv_list);
        layoutMaskContainer = view.findViewById(R.id.layout_mask_container);

        layoutSelectMonth = (SelectMonthLayout) view.findViewById(R.id.layout_select_month);
        layoutSelectLevel = (SelectLevelLayout) view.findViewById(R.id.layout_select_level);
        layoutSelectPrice = (SelectPriceLayout) view.findViewById(R.id.layout_select_price);

        adapter = new VolumePopularityAdapter(view.getContext(), null, "全国销量");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SeriesRankEntity entity = adapter.getItem(position);
                        // Rows with no entity or no series are ignored, so only a real series
                        // opens the detail screen.
                        if (entity != null && entity.getSeries() != null) {
                            SerialDetailActivity.launch(parent.getContext(),
                                    entity.getSeries(), -1);

                            // Logged after launching; the hosting activity must implement
                            // UserBehaviorStatProviderA, or this cast throws.
                            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                                    "点击车系", getStatName());
                        }
                    }
                });

        // 加载更多组件
        loadMoreView = new LoadMoreView(viewGroup.getContext());
        loadMoreView.setLoadMoreThreshold(4);
        // Paging reuses all five stored filters, month included, so appended rows belong to the
        // same filtered list.
        loadMoreView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreView.showLoading();
                presenter.getMoreData(minPrice, maxPrice, level, newEnergy, month);
            }
        });
        LoadMoreSupport.enableLoadMore(listView, loadMoreView);

        layoutSelectMonth.setOnMonthSelectedListener(this);
        layoutSelectLevel.setOnLevelSelectedListener(this);
        layoutSelectPrice.setOnPriceSelectedListener(this);

        // The month tab comes first, so positions are 0 for month, 1 for level and 2 for price,
        // matching onTabClicked and the setTabText calls below.
        filterLayout.addTab("月份", 0, DimensionUtils.dip2px(14));
        filterLayout.addTab("级别");
        filterLayout.addTab("价格");

        // Tapping the mask closes the open panel without applying a choice.
        layoutMaskContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAllConditionPanel();
            }
        });
        filterLayout.setOnTabClickListener(new ConditionFilterLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(ConditionFilterLayout.Tab tab) {
                // An open tab closes on tap; a closed one first clears every panel, so at most one
                // is open.
                if (tab.isExpanded()) {
                    tab.collapse();
                    closeAllConditionPanel();
                } else {
                    closeAllConditionPanel();
                    tab.expand();

                    layoutMaskContainer.setVisibility(View.VISIBLE);

                    switch (tab.getPosition()) {
                        case 0:
                            animateShowPanel(layoutSelectMonth);

                            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                                    "点击筛选月份", getStatName());
                            break;

                        case 1:
                            animateShowPanel(layoutSelectLevel);

                            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                                    "点击筛选级别", getStatName());
                            break;

                        case 2:
                            animateShowPanel(layoutSelectPrice);

                            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                                    "点击筛选价格", getStatName());
                            break;
                    }
                }
            }
        });

        // The presenter is created last and bound to this view, because its callbacks use the
        // views found above.
        presenter = new VolumePresenter();
        presenter.setView(this);

        return view;
    }

    @Override
    protected void initData() {
        // Starts only the month request; the ranking itself is requested from onGetMonth.
        presenter.getMonthList();
    }

    private void requestData() {
        // First-page request used by pull-down, retry, every confirmed filter and onGetMonth.
        presenter.getData(minPrice, maxPrice, level, newEnergy, month);
    }

    /**
     * Slides the panel in from above: it starts shifted up by its measured height and animates to
     * its laid-out position.
     */
    private void animateShowPanel(View panel) {
        panel.setVisibility(View.VISIBLE);
        ensureViewHeight(panel);

        panel.setTranslationY(-panel.getMeasuredHeight());
        panel.animate().translationY(0).start();
    }

    private void ensureViewHeight(View view) {
        // A panel not yet laid out is measured here, capped by the filter bar's width and the
        // fragment root's height, so its measured height can serve as the start offset.
        if (view.getHeight() <= 0) {
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(filterLayout.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(getView().getHeight(), View.MeasureSpec.AT_MOST));
        }
    }

    private void closeAllConditionPanel() {
        layoutMaskContainer.setVisibility(View.GONE);
        filterLayout.collapseAll();

        // All three panels are stopped and hidden, whichever one was open.
        layoutSelectMonth.animate().cancel();
        layoutSelectMonth.setVisibility(View.GONE);

        layoutSelectLevel.animate().cancel();
        layoutSelectLevel.setVisibility(View.GONE);

        layoutSelectPrice.animate().cancel();
        layoutSelectPrice.setVisibility(View.GONE);
    }

    @Override
    public String getStatName() {
        // Used both as the pager tab title and as the label on statistics events.
        return "销量榜";
    }

    @Override
    public void onMonthSelected(boolean clickOk, String monthStr, String month) {
        // The panel closes whether the user confirmed or dismissed; only a confirmed choice
        // reloads.
        filterLayout.collapseAll();
        closeAllConditionPanel();

        if (clickOk) {
            // The month argument is stored for requests, while monthStr becomes the tab label.
            this.month = month;
            filterLayout.setTabText(0, monthStr);

            listStateLayout.showLoading();
            requestData();
        }
    }

    @Override
    public void onLevelSelected(boolean clickOk, String level, String levelStr, boolean onlyNewEnergy) {
        filterLayout.collapseAll();
        closeAllConditionPanel();

        if (clickOk) {
            // levelStr goes into requests, while level becomes the label on tab 1.
            this.level = levelStr;
            this.newEnergy = onlyNewEnergy;
            filterLayout.setTabText(1, level);

            listStateLayout.showLoading();
            requestData();
        }
    }

    @Override
    public void onPriceSelected(boolean clickOk, PriceRange priceRange) {
        filterLayout.collapseAll();
        closeAllConditionPanel();

        if (clickOk) {
            // 注意单位
            minPrice = priceRange.getMin() * 10000L;
            // The long literal keeps the math in long; for example, a range of 10 to 20 is stored
            // as 100000 to 200000.
            maxPrice = priceRange.getMax() * 10000L;
            // Both bounds at or below 0 restore the default label; the price tab is position 2
            // here because the month tab comes first.
            filterLayout.setTabText(2, minPrice <= 0 && maxPrice <= 0 ? "价格" : priceRange.toString());

            listStateLayout.showLoading();
            requestData();
        }
    }

    @Override
    public void onGetMonth(List<Long> monthList) {
        // The filter bar appears only now, and the retry handler checks this same visibility to
        // decide whether months still need loading.
        filterLayout.setVisibility(View.VISIBLE);
        layoutSelectMonth.setData(monthList);

        listStateLayout.showLoading();
        // Chains straight into the first page with whatever filters are stored.
        requestData();
    }

    @Override
    public void onGetDataError(int errorCode, String msg) {
        // Each result path calls refreshComplete, whether or not the load began with a pull.
        listStateLayout.showError();
        refreshLayout.refreshComplete();
    }

    @Override
    public void onGetDataNetError(String msg) {
        listStateLayout.showNetError();
        refreshLayout.refreshComplete();
    }

    @Override
    public void onGetData(List<SeriesRankEntity> rankDataList) {
        refreshLayout.refreshComplete();

        // A null or empty first page shows the empty state and leaves the adapter untouched.
        if (CollectionUtils.isEmpty(rankDataList)) {
            listStateLayout.showEmpty();
        } else {
            listStateLayout.showContent();

            // A first page replaces all rows and jumps to the top, since it follows a refresh or a
            // filter change.
            adapter.replaceAll(rankDataList);
            adapter.notifyDataSetChanged();

            listView.setSelection(0);
        }
    }

    @Override
    public void onGetMoreData(List<SeriesRankEntity> rankDataList) {
        // Later pages are appended below the shown rows, and the footer returns to its idle state.
        adapter.addAll(rankDataList);
        adapter.notifyDataSetChanged();
        loadMoreView.showContent();
    }

    @Override
    public void onGetMoreDataError(int errorCode, String msg) {
        loadMoreView.showError();
    }

    @Override
    public void onGetMoreDataNetError(String msg) {
        loadMoreView.showNetError();
    }

    @Override
    public void hasMorePage(boolean hasMore) {
        // The presenter decides when the footer stops offering further pages.
        loadMoreView.setHasMore(hasMore);
    }
}
