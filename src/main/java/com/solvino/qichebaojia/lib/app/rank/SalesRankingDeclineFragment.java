package com.solvino.qichebaojia.lib.app.rank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.rank.presenter.DeclinePresenter;
import com.solvino.qichebaojia.lib.app.rank.view.IDeclineView;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.SeriesDeclineEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.widget.ConditionFilterLayout;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrDefaultHandler;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout;

import java.util.List;

/**
 * 热销榜之降价榜Fragment
 */
public class SalesRankingDeclineFragment extends BaseFragment implements SelectLevelLayout.OnLevelSelectedListener,
        SelectPriceLayout.OnPriceSelectedListener, IDeclineView {

    /**
     * This code is matched in onActivityResult to pick out the city selection result.
     */
    private static final int REQUEST_CODE_SELECT_CITY = 0x05;

    private ConditionFilterLayout filterLayout;
    private PtrFrameLayout refreshLayout;
    private StateLayout listStateLayout;
    private ListView listView;
    private LoadMoreView loadMoreView;
    private DeclineAdapter adapter;
    private DeclinePresenter presenter;

    private View layoutMaskContainer;
    private SelectLevelLayout layoutSelectLevel;
    private SelectPriceLayout layoutSelectPrice;

    private String cityCode;
    private String level;
    private boolean newEnergy;
    private long minPrice;
    private long maxPrice;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__sales_ranking_frag, parent, false);
        filterLayout = (ConditionFilterLayout) view.findViewById(R.id.layout__filter_tab);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.layout_refresh_view);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads the first page with the current filters.
                initData();
            }
        });
        listStateLayout = (StateLayout) view.findViewById(R.id.list_state_layout);
        listStateLayout.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listStateLayout.showLoading();
                initData();
            }
        });
        listView = (ListView) view.findViewById(R.id.lv_list);
        layoutMaskContainer = view.findViewById(R.id.layout_mask_container);
        layoutSelectLevel = (SelectLevelLayout) view.findViewById(R.id.layout_select_level);
        layoutSelectPrice = (SelectPriceLayout) view.findViewById(R.id.layout_select_price);

        layoutSelectLevel.updateData(false);
        // The list starts empty and is filled by onGetData.
        adapter = new DeclineAdapter(view.getContext(), null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SeriesDeclineEntity declineEntity = adapter.getItem(position);
                if (declineEntity != null && declineEntity.getSeries() != null) {
                    // 点击车系统计
                    UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity() , "点击车系", getStatName());
                    SerialDetailActivity.launch(parent.getContext(), declineEntity.getSeries(), -1);
                }
            }
        });

        loadMoreView = new LoadMoreView(parent.getContext());
        loadMoreView.setLoadMoreThreshold(4);
        loadMoreView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreView.showLoading();
                // Load-more sends the same filter fields as initData, so appended pages match the
                // current query.
                presenter.getMoreData(minPrice, maxPrice, level, newEnergy, cityCode);
            }
        });
        LoadMoreSupport.enableLoadMore(listView, loadMoreView);
        layoutSelectLevel.setOnLevelSelectedListener(this);
        layoutSelectPrice.setOnPriceSelectedListener(this);

        // The city is read once here. Afterwards only a city selection result changes it.
        cityCode = AreaContext.getInstance().getCurrentAreaCode();
        filterLayout.setVisibility(View.VISIBLE);
        filterLayout.addTab(AreaContext.formatAreaName(AreaContext.getInstance().getCurrentAreaName()));
        filterLayout.addTab("级别");
        filterLayout.addTab("价格");
        layoutMaskContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllConditionPanel();
            }
        });

        filterLayout.setOnTabClickListener(new ConditionFilterLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(ConditionFilterLayout.Tab tab) {
                if (tab.isExpanded()) {
                    tab.collapse();
                    closeAllConditionPanel();
                } else {
                    // Panels are closed first so at most one is open at a time.
                    closeAllConditionPanel();
                    // The city tab opens a separate screen, so it is not expanded and shows no
                    // mask.
                    if (tab.getPosition() != 0) {
                        tab.expand();
                        layoutMaskContainer.setVisibility(View.VISIBLE);
                    }
                    switch (tab.getPosition()) {
                        case 0:
                            AreaContext.startSelectCityActivityForResult(SalesRankingDeclineFragment.this, REQUEST_CODE_SELECT_CITY);
                            // 点击选城市统计
                            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity() , "点击筛选城市", getStatName());
                            break;
                        case 1:
                            animateShowPanel(layoutSelectLevel);
                            // 点击筛选级别统计
                            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity() , "点击筛选级别", getStatName());
                            break;
                        case 2:
                            animateShowPanel(layoutSelectPrice);
                            // 点击筛选价格统计
                            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity() , "点击筛选价格", getStatName());
                            break;
                    }
                }
            }
        });

        presenter = new DeclinePresenter();
        presenter.setView(this);
        return view;
    }

    @Override
    protected void initData() {
        presenter.getData(minPrice, maxPrice, level, newEnergy, cityCode);
    }

    private void animateShowPanel(final View panel) {
        panel.setVisibility(View.VISIBLE);
        ensureViewHeight(panel);
        // The panel starts one full height above its place and slides down to 0.
        panel.setTranslationY(-panel.getMeasuredHeight());
        panel.animate().translationY(0).start();
    }

    private void ensureViewHeight(View view) {
        // A panel not yet laid out has height 0. Measuring it here, bounded by the filter width
        // and fragment height, gives animateShowPanel a usable start offset.
        if (view.getHeight() <= 0) {
            final int parentHeight = getView().getHeight();
            view.measure(View.MeasureSpec.makeMeasureSpec(filterLayout.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.AT_MOST));
        }
    }

    private void closeAllConditionPanel() {
        layoutMaskContainer.setVisibility(View.GONE);
        filterLayout.collapseAll();
        // A running slide is cancelled so it does not keep moving a panel that is being hidden.
        layoutSelectLevel.animate().cancel();
        layoutSelectLevel.setVisibility(View.GONE);
        layoutSelectPrice.animate().cancel();
        layoutSelectPrice.setVisibility(View.GONE);
    }

    @Override
    public String getStatName() {
        return "降价榜";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SELECT_CITY && Activity.RESULT_OK == resultCode && data != null) {
            String reCityCode = data.getStringExtra("RESULT_CITY_CODE");
            // Re-selecting the same city does nothing, and only a changed code reloads.
            if (!TextUtils.equals(cityCode, reCityCode)) {
                cityCode = reCityCode;
                String cityName = data.getStringExtra("RESULT_CITY_NAME");
                filterLayout.setTabText(0, AreaContext.formatAreaName(cityName));
                listStateLayout.showLoading();
                initData();
            }
        }
    }

    @Override
    public void onLevelSelected(boolean isChecked, String desc, String level, boolean newEnergy) {
        filterLayout.collapseAll();
        closeAllConditionPanel();
        // An unchecked selection only closes the panels and keeps the current filter.
        if (isChecked) {
            this.level = level;
            this.newEnergy = newEnergy;
            filterLayout.setTabText(1, desc);
            listStateLayout.showLoading();
            initData();
        }
    }

    @Override
    public void onPriceSelected(boolean isChecked, PriceRange priceRange) {
        filterLayout.collapseAll();
        closeAllConditionPanel();
        if (isChecked) {
            // The range is given in 万 and sent in whole units. For example, 10–15 becomes
            // 100000–150000.
            this.minPrice = priceRange.getMin() * 10000L;
            this.maxPrice = priceRange.getMax() * 10000L;
            String text = "价格";
            // When both bounds are 0 there is no price filter, so the tab keeps its default label.
            if (minPrice > 0 || maxPrice > 0) {
                text = priceRange.toString();
            }
            filterLayout.setTabText(2, text);
            listStateLayout.showLoading();
            initData();
        }
    }

    @Override
    public void onGetDataError(int code, String errorMsg) {
        listStateLayout.showError();
        // The refresh indicator is stopped on every outcome, including errors.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onGetDataNetError(String errorMsg) {
        listStateLayout.showNetError();
        refreshLayout.refreshComplete();
    }

    @Override
    public void onGetData(List<SeriesDeclineEntity> itemList) {
        refreshLayout.refreshComplete();
        // An empty result only switches to the empty state, and the adapter keeps its previous
        // items.
        if (CollectionUtils.isEmpty(itemList)) {
            listStateLayout.showEmpty();
        } else {
            listStateLayout.showContent();
            adapter.replaceAll(itemList);
            adapter.notifyDataSetChanged();
            // After a full replace the list jumps back to the top.
            listView.setSelection(0);
        }
    }

    @Override
    public void onGetMoreData(List<SeriesDeclineEntity> rankingPriceItems) {
        // More items are appended without changing the scroll position.
        adapter.addAll(rankingPriceItems);
        adapter.notifyDataSetChanged();
        loadMoreView.showContent();
    }

    @Override
    public void onGetMoreDataError(int errorCode, String errorStr) {
        loadMoreView.showError();
    }

    @Override
    public void onGetMoreDataNetError(String netExpMsg) {
        loadMoreView.showNetError();
    }

    @Override
    public void hasMorePage(boolean hasMore) {
        // The presenter decides whether the load-more footer keeps requesting pages.
        loadMoreView.setHasMore(hasMore);
    }
}
