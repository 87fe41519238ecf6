/*
 * Runs a car-filter screen: the user narrows cars by price, body level and further conditions,
 * picks a sort order, and gets a paged result list plus a live count of matching cars inside the
 * price panel. The price lives in param, levels in levelParam and every other condition in
 * moreConditionParam. getRequestParam merges the three into a fresh object for each query. The
 * level and "more" screens are separate activities that report back through events tagged with
 * this fragment's hashCode. refresh() resets the list, rebuilds the condition chips, asks for the
 * first page and queues a count request; count requests are debounced by 100 ms and tagged with a
 * timestamp, so only the newest answer reaches the price panel.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.conditionselectcar.presenter.ConditionSelectCarPresenter;
import com.solvino.qichebaojia.lib.app.conditionselectcar.presenter.ConditionSelectCarResultPresenter;
import com.solvino.qichebaojia.lib.app.conditionselectcar.view.IConditionSelectCarResultView;
import com.solvino.qichebaojia.lib.app.conditionselectcar.view.IConditionSelectCarView;
import com.solvino.qichebaojia.lib.app.partner.event.CollapseDdcvBroadcastEvent;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarResultEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.event.PriceRangeChangeEvent;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcManager;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcPrepareTiming;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.widget.ConditionFilterLayout;
import com.solvino.qichebaojia.lib.widget.McbdHorizontalScrollView;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 条件选车页面
 */
public class ConditionSelectCarFragment extends BaseFragment implements IConditionSelectCarResultView, IConditionSelectCarView {
    /**
     * Tag for the log lines written when a count request fails.
     */
    private static final String TAG = ConditionSelectCarFragment.class.getSimpleName();

    /**
     * Fetches the number of cars that match a condition set; its answers come back through
     * onGetCount and the onGetCount*Error methods.
     */
    private ConditionSelectCarPresenter mCountPresenter;
    /**
     * Fetches result pages; the first page arrives in onGetResult and later pages in
     * onGetMoreResult.
     */
    private ConditionSelectCarResultPresenter mConditionSelectCarResultPresenter;

    private ConditionSelectCarAdapter adapter;
    private StateLayout loadView;
    private ListView listView;
    private LoadMoreView loadMoreView;

    private View layoutLabel;
    private LinearLayout mLabelContainer;
    private McbdHorizontalScrollView scrollLabel;
    private View labelReset;

    /**
     * These positions follow the order of the addTab calls in initCondition; if tabs are added in
     * another order, these values must change with it.
     */
    private final int CONDITION_POSITION_SORT = 0;
    private final int CONDITION_POSITION_PRICE = 1;
    private final int CONDITION_POSITION_LEVEL = 2;
    private final int CONDITION_POSITION_MORE = 3;

    private ConditionFilterLayout mFilterTab;
    private ViewGroup filterMaskContainer;
    private View layoutSelectSort;
    private TextView sortAttention;
    private TextView sortPriceDown;
    private TextView sortPriceUp;
    private SelectPriceLayout layoutSelectPrice;

    /**
     * Holds only the committed price range. Bounds are the PriceRange values times 10000, so a
     * range of 10–20 is stored as 100000–200000.
     */
    private ConditionSelectCarParam param = new ConditionSelectCarParam();
    /**
     * Price the user is still dragging in the price panel. It is used only for the count request
     * and is set to null once a price is committed.
     */
    private ConditionSelectCarParam tmpParamForRequestCount = new ConditionSelectCarParam();
    /**
     * Stays null until the level screen answers or an initial argument supplies levels.
     */
    private ConditionSelectCarParam levelParam;
    private ConditionSelectCarParam moreConditionParam;
    /**
     * Lookup table from level key to display text for the level chips; initLevelCondition fills it
     * once.
     */
    private List<ConditionItem> levelItems = new ArrayList<>(16);

    /**
     * True until the first onFragmentVisible, which uses a different preparation timing on that
     * first call.
     */
    private boolean firstResume = true;

    /**
     * Timestamp of the most recent count request; onGetCount drops any answer whose id is
     * different.
     */
    private long lastRequestId;
    /**
     * 1 = 销量高, 2 = 价格低, 3 = 价格高, as set by the sort panel; passed unchanged to every result
     * request.
     */
    private int mSortType = 1;

    /**
     * Stores initParam under "initial_condition" only when it is non-null and non-empty;
     * proceedInitialParam reads it back when the views are built.
     */
    public static ConditionSelectCarFragment newInstance(String initParam) {
        ConditionSelectCarFragment fragment = new ConditionSelectCarFragment();
        if (initParam != null && initParam.length() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("initial_condition",initParam);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Builds views and listeners only; the first data load happens later, in initData.
     * proceedInitialParam runs here, so the first refresh already carries the initial condition.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mcbd__fragment_search_car, container, false);

        // Both presenters are created before any listener can call refresh, because every request
        // goes through them.
        mConditionSelectCarResultPresenter = new ConditionSelectCarResultPresenter();
        mConditionSelectCarResultPresenter.setView(this);
        mCountPresenter = new ConditionSelectCarPresenter();
        mCountPresenter.setView(this);

        layoutLabel = rootView.findViewById(R.id.layout_search_car_frag_label);
        scrollLabel = layoutLabel.findViewById(R.id.scroll_search_car_frag_label);
        labelReset = layoutLabel.findViewById(R.id.tv_search_car_frag_label_reset);
        mLabelContainer = rootView.findViewById(R.id.layout_search_car_frag_label_container);

        loadView = rootView.findViewById(R.id.search_car_frag_load_view);
        listView = rootView.findViewById(R.id.list_search_car_frag);
        mFilterTab = rootView.findViewById(R.id.layout_search_car_frag_filter_tab);
        filterMaskContainer = rootView.findViewById(R.id.layout_search_car_frag_filter_mask_container);
        layoutSelectSort = filterMaskContainer.findViewById(R.id.layout_search_car_frag_filter_sort);
        sortAttention = layoutSelectSort.findViewById(R.id.tv_search_car_frag_attention_up);
        sortPriceDown = layoutSelectSort.findViewById(R.id.tv_search_car_frag_price_down);
        sortPriceUp = layoutSelectSort.findViewById(R.id.tv_search_car_frag_price_up);
        layoutSelectPrice = filterMaskContainer.findViewById(R.id.layout_search_car_frag_filter_price_layout);
        layoutSelectPrice.setStatProvider(this);

        // 加载失败重试
        loadView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes true so the condition chips are rebuilt along with the list.
                refresh(true);
            }
        });

        // 重置
        labelReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param.setMinPrice(0);
                param.setMaxPrice(0);
                // Keeps the price slider in step with the cleared price so the panel does not show
                // a stale range.
                layoutSelectPrice.updatePrice(0, 0);
                levelParam = null;
                moreConditionParam = null;
                refresh(true);
            }
        });

        proceedInitialParam();
        initCondition();
        enableLoadMore();

        // The adapter starts with no rows; onGetResult fills it.
        adapter = new ConditionSelectCarAdapter(getContext(), null);
        adapter.setOnItemClickListener(new ConditionSelectCarAdapter.OnItemClickListener() {
            @Override
            public void onClickSerial(SerialEntity serial) {
                // Returns early when the click guard reports a click that came too fast, so rapid
                // repeated taps do not launch the detail screen again.
                if (OnClickUtils.isOnClickTooFast()) {
                    return;
                }
                UserBehaviorStatisticsUtils.onEventClickSeries(ConditionSelectCarFragment.this, "车系列表", serial.getId());
                SerialDetailActivity.launch(getActivity(), serial, -1);
            }

            @Override
            public void onClickSelectCar(List<Long> carIdList) {
                // Same rapid-tap guard as onClickSerial.
                if (OnClickUtils.isOnClickTooFast()) {
                    return;
                }
                UserBehaviorStatisticsUtils.onEvent(ConditionSelectCarFragment.this, "点击符合车型", "车系列表");
                ConditionSelectCarCarListActivity.launch(getActivity(), carIdList);
            }
        });
        listView.setAdapter(adapter);

        return rootView;
    }

    /**
     * Splits the parsed initial condition across the three holders: the price goes into param, the
     * level list into levelParam, and everything else into moreConditionParam. When parse yields
     * null, the price falls back to the current budget range, e.g. 10–20 becomes 100000–200000.
     */
    private void proceedInitialParam() {
        Bundle args = getArguments();
        String param = null;
        if (args != null) {
            param = args.getString("initial_condition");
        }
        ConditionSelectCarParam initialParam = ConditionSelectCarParam.parse(param);
        if (initialParam == null) {
            // 使用当前的预算区间
            PriceRange range = PriceRange.getCurrentPriceRange();
            this.param.setMinPrice(range.getMin() * 10000L);
            this.param.setMaxPrice(range.getMax() * 10000L);
        } else {
            this.param.setMinPrice(initialParam.getMinPrice());
            this.param.setMaxPrice(initialParam.getMaxPrice());
            // levelParam is created only if it does not exist yet; the level list from the
            // argument then replaces whatever list it held.
            if (levelParam == null) {
                levelParam = new ConditionSelectCarParam();
            }
            levelParam.setLevelList(initialParam.getLevelList());
            // Price and levels are cleared from the leftover object so each condition sits in one
            // holder, and getRequestParam merges each of them once.
            initialParam.setMinPrice(0);
            initialParam.setMaxPrice(0);
            initialParam.setLevelList(null);
            moreConditionParam = initialParam;
        }
    }

    /**
     * Adds the four tabs in the order the CONDITION_POSITION_* constants expect. Tapping an
     * expanded tab collapses it. Tapping any other tab first closes every panel. Sort and price
     * then open inline panels over the mask. Level and "more" instead launch activities with the
     * current selection, an exclude param built from the other holders, and this fragment's
     * hashCode as a reply id.
     */
    private void initCondition() {
        mFilterTab.addTab("销量高");
        mFilterTab.addTab("价格");
        mFilterTab.addTab("级别");
        mFilterTab.addTab("更多");
        mFilterTab.setOnTabClickListener(new ConditionFilterLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(ConditionFilterLayout.Tab tab) {
                if (tab.isExpanded()) {
                    tab.collapse();
                    closeAllConditionPanel();
                } else {
                    // Closing first means at most one inline panel is ever open.
                    closeAllConditionPanel();

                    int position = tab.getPosition();
                    if (position == CONDITION_POSITION_SORT) {
                        UserBehaviorStatisticsUtils.onEvent(ConditionSelectCarFragment.this, "点击排序", "筛选");

                        tab.expand();
                        filterMaskContainer.setVisibility(View.VISIBLE);
                        showSortPanel();
                    } else if (position == CONDITION_POSITION_PRICE) {
                        UserBehaviorStatisticsUtils.onEvent(ConditionSelectCarFragment.this, "点击价格", "筛选");

                        tab.expand();
                        filterMaskContainer.setVisibility(View.VISIBLE);
                        showPricePanel();
                    } else if (position == CONDITION_POSITION_LEVEL) {
                        UserBehaviorStatisticsUtils.onEvent(ConditionSelectCarFragment.this, "点击级别", "筛选");

                        // The level screen receives the price and "more" conditions but not the
                        // levels, which it edits itself.
                        ConditionSelectCarParam excludeParam = new ConditionSelectCarParam();
                        excludeParam.merge(param);
                        excludeParam.merge(moreConditionParam);
                        // handleEvent accepts the reply only when the event id equals this same
                        // hashCode.
                        ConditionSelectCarLevelActivity.launch(getContext(), levelParam,
                                excludeParam, ConditionSelectCarFragment.this.hashCode());
                    } else if (position == CONDITION_POSITION_MORE) {
                        UserBehaviorStatisticsUtils.onEvent(ConditionSelectCarFragment.this, "点击更多", "筛选");

                        // The "more" screen gets its current selection as a string, or null when
                        // nothing has been chosen yet.
                        String initParam = moreConditionParam != null ? moreConditionParam.toString() : null;
                        ConditionSelectCarParam excludeParam = new ConditionSelectCarParam();
                        excludeParam.merge(param);
                        excludeParam.merge(levelParam);
                        ConditionSelectCarConditionActivity.launch(getContext(), initParam,
                                excludeParam, ConditionSelectCarFragment.this.hashCode());
                    }
                }
            }
        });

        initSortCondition();
        initPriceCondition();
        initLevelCondition();

        // A tap on the mask outside the panels closes them.
        filterMaskContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllConditionPanel();
            }
        });
    }

    /**
     * Three mutually exclusive sort options. Each one updates the selection state, the tab text
     * and mSortType, then calls refresh(false), because sorting adds no chip. It then clicks the
     * mask, whose listener closes the panel.
     */
    private void initSortCondition() {
        sortAttention.setSelected(true);
        sortAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortAttention.setSelected(true);
                sortPriceDown.setSelected(false);
                sortPriceUp.setSelected(false);
                mFilterTab.setTabText(CONDITION_POSITION_SORT, "销量高");
                mSortType = 1;
                refresh(false);
                // Goes through the mask's click listener set in initCondition, which runs
                // closeAllConditionPanel.
                filterMaskContainer.performClick();
                // 埋点开始
                UserBehaviorStatisticsUtils.onEvent(ConditionSelectCarFragment.this, "点击销量高", "排序弹窗");
                // 埋点结束
            }
        });
        sortPriceDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPriceDown.setSelected(true);
                sortAttention.setSelected(false);
                sortPriceUp.setSelected(false);
                mFilterTab.setTabText(CONDITION_POSITION_SORT, "价格低");
                mSortType = 2;
                refresh(false);
                filterMaskContainer.performClick();
                // 埋点开始
                UserBehaviorStatisticsUtils.onEvent(ConditionSelectCarFragment.this, "点击价格低", "排序弹窗");
                // 埋点结束
            }
        });
        sortPriceUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPriceUp.setSelected(true);
                sortPriceDown.setSelected(false);
                sortAttention.setSelected(false);
                mFilterTab.setTabText(CONDITION_POSITION_SORT, "价格高");
                mSortType = 3;
                refresh(false);
                filterMaskContainer.performClick();
                // 埋点开始
                UserBehaviorStatisticsUtils.onEvent(ConditionSelectCarFragment.this, "点击价格高", "排序弹窗");
                // 埋点结束
            }
        });
    }

    /**
     * The price panel reports in two stages. Dragging only updates the temporary price and asks
     * for a count. Selecting commits the range to param and reloads the list with rebuilt chips.
     */
    private void initPriceCondition() {
        layoutSelectPrice.setOnPriceSelectedListener(new OnPriceSelectedListener() {
            @Override
            public void onPriceIndeterminateChanged(@NotNull PriceRange priceRange) {
                // 在拖动选择器时构造临时的param，用来请求车型数量
                tmpParamForRequestCount = new ConditionSelectCarParam();
                // Converts slider units as elsewhere, e.g. dragging to 10–20 sends 100000–200000
                // for counting.
                tmpParamForRequestCount.setMinPrice(priceRange.getMin() * 10000L);
                tmpParamForRequestCount.setMaxPrice(priceRange.getMax() * 10000L);
                // The count runnable merges param after the temporary values. This flag makes it
                // write the dragged bounds back afterwards, so the count follows the slider and
                // not the committed price.
                forceTmpPrice = true;
                requestCount();

                // 埋点开始
                PropertiesBuilder requestCountPb = new PropertiesBuilder();
                requestCountPb.put("priceRange", priceRange.toString());
                UserBehaviorStatisticsUtils.onEvent(ConditionSelectCarFragment.this, "点击预算", requestCountPb.buildProperties());
                // 埋点结束
            }

            @Override
            public void onPriceSelected(@NotNull PriceRange priceRange) {
                closeAllConditionPanel();
                // Once committed, later count requests should use param, so the temporary price is
                // dropped.
                tmpParamForRequestCount = null;
                param.setMinPrice(priceRange.getMin() * 10000L);
                param.setMaxPrice(priceRange.getMax() * 10000L);
                refresh(true);

                // 埋点开始
                Map<String, Object> priceSelectMap = new HashMap<>();
                priceSelectMap.put("priceRange", priceRange.getTitleString());
                UserBehaviorStatisticsUtils.onEvent(ConditionSelectCarFragment.this, "选择价格区间", priceSelectMap);
                // 埋点结束
            }
        });
    }

    /**
     * Builds the level key-to-text table in three groups: cars, SUVs, then other body types. In
     * this class it is used only to label level chips.
     */
    private void initLevelCondition() {
        List<ConditionItem> __aBodyList = new ArrayList<>();
        __aBodyList.add(new ConditionItem("微型车", "a00"));
        __aBodyList.add(new ConditionItem("小型车", "a0"));
        __aBodyList.add(new ConditionItem("紧凑型车", "a"));
        __aBodyList.add(new ConditionItem("中型车", "b"));
        __aBodyList.add(new ConditionItem("中大型车", "c"));
        __aBodyList.add(new ConditionItem("大型车", "d"));

        List<ConditionItem> suvList = new ArrayList<>();
        suvList.add(new ConditionItem("全部SUV", "otherSUV"));
        suvList.add(new ConditionItem("小型SUV", "suva0"));
        suvList.add(new ConditionItem("紧凑型SUV", "suva"));
        suvList.add(new ConditionItem("中型SUV", "suvb"));
        suvList.add(new ConditionItem("中大型SUV", "suvc"));
        suvList.add(new ConditionItem("大型SUV", "suvd"));

        List<ConditionItem> mpvXkkList = new ArrayList<>();
        mpvXkkList.add(new ConditionItem("MPV", "mpv"));
        mpvXkkList.add(new ConditionItem("跑车", "s"));
        mpvXkkList.add(new ConditionItem("皮卡", "pk"));
        mpvXkkList.add(new ConditionItem("微面", "mb"));

        levelItems.addAll(__aBodyList);
        levelItems.addAll(suvList);
        levelItems.addAll(mpvXkkList);
    }

    /**
     * True only between a drag in the price panel and the next refresh or showPricePanel, both of
     * which reset it.
     */
    private boolean forceTmpPrice = false;
    /**
     * Runs on the UI thread 100 ms after the last requestCount call and builds the full condition
     * set for the count.
     */
    Runnable requestCountRunnable = new Runnable() {
        @Override
        public void run() {
            // A newer run replaces this id, so a slower answer to an older request is ignored in
            // onGetCount.
            lastRequestId = System.currentTimeMillis();

            // The price view may not exist yet, so it is checked before the loading indicator is
            // shown.
            if (layoutSelectPrice != null) {
                layoutSelectPrice.showLoading();
            }

            ConditionSelectCarParam countCarParam = new ConditionSelectCarParam();
            // The dragged bounds are read before any merge so they can be written back unchanged
            // when forceTmpPrice is set; 0 when there is no temporary price.
            long minPrice = tmpParamForRequestCount != null ? tmpParamForRequestCount.getMinPrice() : 0;
            long maxPrice = tmpParamForRequestCount != null ? tmpParamForRequestCount.getMaxPrice() : 0;
            countCarParam.merge(tmpParamForRequestCount);
            countCarParam.merge(param);
            if (forceTmpPrice && tmpParamForRequestCount != null) {
                countCarParam.setMinPrice(minPrice);
                countCarParam.setMaxPrice(maxPrice);
            }
            // Levels and "more" conditions are added last, on top of whichever price was chosen.
            countCarParam.merge(levelParam);
            countCarParam.merge(moreConditionParam);
            mCountPresenter.getCountByCondition(countCarParam, lastRequestId);
        }
    };

    /**
     * Removes any pending run before posting a new one, so a burst of drags within 100 ms ends in
     * one request with the final values.
     */
    private void requestCount() {
        UiThreadUtils.removeCallbacks2(requestCountRunnable);
        UiThreadUtils.postDelayed2(requestCountRunnable, 100L);
    }

    /**
     * Attaches a load-more footer to the list. Its refresh listener asks for the next page with
     * the current merged conditions and sort order, and hasMorePage sets its state.
     */
    private void enableLoadMore() {
        loadMoreView = new LoadMoreView(listView.getContext());
        LoadMoreSupport.enableLoadMore(listView, loadMoreView);
        loadMoreView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mConditionSelectCarResultPresenter.getMoreSelectCarResult(getRequestParam(), mSortType);
            }
        });
    }

    private void showSortPanel() {
        animateShowPanel(layoutSelectSort);
    }

    /**
     * Sets the slider from the committed price divided back by 10000, e.g. 150000 becomes 15; long
     * division drops any remainder. The count then uses the committed price, since forceTmpPrice
     * is cleared.
     */
    private void showPricePanel() {
        layoutSelectPrice.updatePrice(param.getMinPrice() / 10000,
                param.getMaxPrice() / 10000);
        forceTmpPrice = false;
        requestCount();
        animateShowPanel(layoutSelectPrice);
    }

    /**
     * Makes the panel visible, measures it if it has not been laid out yet, places it one
     * panel-height above its slot, then animates it down to 0.
     */
    private void animateShowPanel(final View panel) {
        panel.setVisibility(View.VISIBLE);
        ensureViewHeight(panel);
        panel.setTranslationY(-panel.getMeasuredHeight());
        panel.animate()
                .translationY(0)
                .start();
    }

    /**
     * Measures only when the view has no laid-out height yet, capped at the tab width and the
     * window height. When the fragment has no activity it returns without measuring, and the start
     * offset then uses whatever measured height the panel already has.
     */
    private void ensureViewHeight(View panel) {
        if (panel.getHeight() <= 0) {
            if (getActivity() == null) {
                return;
            }
            // 以整个窗口高度为上限进行测量
            panel.measure(
                    View.MeasureSpec.makeMeasureSpec(mFilterTab.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(getActivity().getWindow().getDecorView().getHeight(), View.MeasureSpec.AT_MOST));
        }
    }

    /**
     * Hides the mask and both inline panels and collapses every tab. Running slide animations are
     * cancelled before the panels are hidden.
     */
    private void closeAllConditionPanel() {
        filterMaskContainer.setVisibility(View.GONE);
        mFilterTab.collapseAll();
        layoutSelectSort.animate().cancel();
        layoutSelectPrice.animate().cancel();
        layoutSelectSort.setVisibility(View.GONE);
        layoutSelectPrice.setVisibility(View.GONE);
    }

    /**
     * First data load for the screen.
     */
    @Override
    public void initData() {
        refresh(true);
    }

    /**
     * Shows the loading state and jumps the list to the top. It rebuilds the chips only when
     * asked, then requests the first page and a fresh count. Chip delete handlers pass false
     * because they have already removed their own chip.
     */
    private void refresh(boolean updateConditionLabel) {
        showLoadView();
        listView.setSelectionFromTop(0, 0);
        listView.smoothScrollToPosition(0);
        if (updateConditionLabel) {
            updateConditionLabel();
        }
        mConditionSelectCarResultPresenter.getSelectCarResult(getRequestParam(), mSortType);
        forceTmpPrice = false;
        requestCount();
    }

    /**
     * Rebuilds every chip from the three holders, in this order: price when either bound is above
     * 0, each level key, brands, then each "more" list. Each chip's delete button edits its
     * backing data in place and refreshes without rebuilding the row. The row is hidden when no
     * chips remain.
     */
    private void updateConditionLabel() {
        mLabelContainer.removeAllViews();

        // 预算
        if (param.getMinPrice() > 0 || param.getMaxPrice() > 0) {
            // Turns stored bounds back into slider units, e.g. 100000–200000 becomes
            // PriceRange(10, 20).
            final View view = addConditionLabelView(
                    new PriceRange(param.getMinPrice() / 10000, param.getMaxPrice() / 10000).toString()
            );
            ImageView close = view.findViewById(R.id.iv_partner_search_car_condition_label_delete);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重置预算
                    layoutSelectPrice.updatePrice(0, 0);
                    param.setMinPrice(0);
                    param.setMaxPrice(0);
                    // Removes only this chip and rechecks whether the row still has any chips.
                    mLabelContainer.removeView(view);
                    layoutLabel.setVisibility(mLabelContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
                    refresh(false);
                }
            });
        }

        // 级别
        if (levelParam != null && CollectionUtils.isNotEmpty(levelParam.getLevelList())) {
            for (final String levelValue : levelParam.getLevelList()) {
                // Level chip text comes from levelItems, looked up by the level key.
                final View view = addConditionLabelView(ConditionSelectionCarConditions.getDisplayTextByKey(levelItems, levelValue));
                ImageView close = view.findViewById(R.id.iv_partner_search_car_condition_label_delete);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 移除
                        if (levelParam != null && levelParam.getLevelList() != null) {
                            levelParam.getLevelList().remove(levelValue);
                        }
                        mLabelContainer.removeView(view);
                        layoutLabel.setVisibility(mLabelContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
                        refresh(false);
                    }
                });
            }
        }

        // 更多
        if (moreConditionParam != null) {
            // 品牌
            if (CollectionUtils.isNotEmpty(moreConditionParam.getBrandList()) && CollectionUtils.isNotEmpty(moreConditionParam.getBrandIdList())) {
                for (final BrandEntity brand : moreConditionParam.getBrandList()) {
                    final View view = addConditionLabelView(brand.getName());
                    ImageView close = view.findViewById(R.id.iv_partner_search_car_condition_label_delete);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 移除
                            moreConditionParam.getBrandList().remove(brand);
                            moreConditionParam.getBrandIdList().remove(String.valueOf(brand.getId()));
                            mLabelContainer.removeView(view);
                            layoutLabel.setVisibility(mLabelContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
                            refresh(false);
                        }
                    });
                }
            }

            // 国别
            addConditionLabelList(ConditionSelectionCarConditions.CONDITION_COUNTRY, moreConditionParam.getCountryList());
            // 变速箱
            List<ConditionItem> gearboxList = new ArrayList<>(10);
            gearboxList.addAll(ConditionSelectionCarConditions.CONDITION_GEARBOX);
            gearboxList.addAll(ConditionSelectionCarConditions.CONDITION_GEARBOX_AT);
            addConditionLabelList(gearboxList, moreConditionParam.getTransmissionTypeList());
            // 厂商
            addConditionLabelList(ConditionSelectionCarConditions.CONDITION_FACTORY, moreConditionParam.getFactoryTypeList());
            // 结构
            addConditionLabelList(ConditionSelectionCarConditions.CONDITION_STRUCTURE, moreConditionParam.getStructList());
            // 排量
            addConditionLabelList(ConditionSelectionCarConditions.CONDITION_DISPLACEMENT, moreConditionParam.getPlList());
            // 排放标准
            addConditionLabelList(ConditionSelectionCarConditions.CONDITION_EMISSION_STANDARD, moreConditionParam.getEmissionStandardList());
            // 燃料
            addConditionLabelList(ConditionSelectionCarConditions.CONDITION_FUEL, moreConditionParam.getFuelTypeList());
            // 驱动
            addConditionLabelList(ConditionSelectionCarConditions.CONDITION_DRIVE, moreConditionParam.getDriveModeList());
            // 座位数
            addConditionLabelList(ConditionSelectionCarConditions.CONDITION_SEAT, moreConditionParam.getSeatList());
            // 配置
            addConditionLabelList(ConditionSelectionCarConditions.CONDITION_SPEC, moreConditionParam.getPropertiesList());
        }

        layoutLabel.setVisibility(mLabelContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflates a chip without attaching it, adds it to the row explicitly, and returns it so the
     * caller can wire its delete button.
     */
    private View addConditionLabelView(String text) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mcbd__search_car_condition_label, mLabelContainer, false);
        mLabelContainer.addView(view);
        TextView textView = view.findViewById(R.id.tv_partner_search_car_condition_label_text);
        textView.setText(text);
        return view;
    }

    /**
     * 增加多个标签
     */
    private void addConditionLabelList(final List<ConditionItem> conditions, final List<String> itemList) {
        if (CollectionUtils.isNotEmpty(itemList)) {
            for (final String item : itemList) {
                final View view = addConditionLabelView(ConditionSelectionCarConditions.getDisplayTextByKey(conditions, item));
                ImageView close = view.findViewById(R.id.iv_partner_search_car_condition_label_delete);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 移除
                        itemList.remove(item);
                        mLabelContainer.removeView(view);
                        layoutLabel.setVisibility(mLabelContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
                        refresh(false);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pops this page from the entrance tracker, keyed by the same hashCode used as the reply
        // id.
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(hashCode());
    }

    /**
     * Registers the four event types that handleEvent acts on.
     */
    @Override
    public void onPrepareEvents(List<Class<? extends Event>> eventTypes) {
        super.onPrepareEvents(eventTypes);
        eventTypes.add(CollapseDdcvBroadcastEvent.class);
        eventTypes.add(ConditionSelectCarMoreParamEvent.class);
        eventTypes.add(ConditionSelectCarLevelParamEvent.class);
        eventTypes.add(PriceRangeChangeEvent.class);
    }

    /**
     * A collapse broadcast closes the panels. "More" and level replies are applied only when their
     * id equals this fragment's hashCode, so other instances ignore them. A budget change updates
     * both the slider and param, but only once the range and the price view exist.
     */
    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);
        if (event instanceof CollapseDdcvBroadcastEvent) {
            closeAllConditionPanel();
        } else if (event instanceof ConditionSelectCarMoreParamEvent) {
            if (((ConditionSelectCarMoreParamEvent) event).getId() == hashCode()) {
                moreConditionParam = ((ConditionSelectCarMoreParamEvent) event).getParam();
                refresh(true);
            }
        } else if (event instanceof ConditionSelectCarLevelParamEvent) {
            if (((ConditionSelectCarLevelParamEvent) event).getId() == hashCode()) {
                levelParam = ((ConditionSelectCarLevelParamEvent) event).getParam();
                refresh(true);
            }
        } else if (event instanceof PriceRangeChangeEvent) {
            PriceRange range = PriceRange.getCurrentPriceRange();
            // 视图可能尚未初始化
            if (range != null && layoutSelectPrice != null) {
                // The slider takes the raw range, while param stores it times 10000.
                layoutSelectPrice.updatePrice(range.getMin(), range.getMax());
                param.setMinPrice(range.getMin() * 10000L);
                param.setMaxPrice(range.getMax() * 10000L);
                refresh(true);
            }
        }

    }

    /**
     * Merges into a fresh object each time, in the order price, level, "more", so building a
     * request never touches the three holders.
     */
    private ConditionSelectCarParam getRequestParam() {
        ConditionSelectCarParam param = new ConditionSelectCarParam();
        param.merge(this.param);
        param.merge(levelParam);
        param.merge(moreConditionParam);
        return param;
    }

    /**
     * The first time the page becomes visible it prepares with the ON_CREATE timing. Later visits
     * use the timing the manager currently holds.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        if (firstResume) {
            firstResume = false;
            TpcManager.getInstance().prepare(0, 0, null,
                    AreaContext.getInstance().getCurrentAreaCode(), getPageId(), TpcPrepareTiming.ON_CREATE);
        } else {
            TpcManager.getInstance().prepare(0, 0, null,
                    AreaContext.getInstance().getCurrentAreaCode(), getPageId(), TpcManager.getInstance().getTpcPrepareTiming());
        }
    }

    @Override
    public StateLayout getLoadView() {
        return loadView;
    }

    @Override
    public void onGetResultNetError(String msg) {
        showNetError();
    }

    @Override
    public void onGetResultError(int errorCode, String msg) {
        showError();
    }

    /**
     * Chooses the empty or content state, then replaces the adapter data in both cases, so an
     * empty result also clears the old rows.
     */
    @Override
    public void onGetResult(List<ConditionSelectCarResultEntity> results) {
        if (CollectionUtils.isEmpty(results)) {
            showEmpty();
        } else {
            showContent();
        }
        adapter.replaceAll(results);
    }

    @Override
    public void onGetMoreResultNetError(String msg) {
        loadMoreView.showNetError();
    }

    @Override
    public void onGetMoreResultError(int errorCode, String msg) {
        loadMoreView.showError();
    }

    /**
     * Appends only non-empty pages, and only when the adapter exists.
     */
    @Override
    public void onGetMoreResult(List<ConditionSelectCarResultEntity> results) {
        if (CollectionUtils.isNotEmpty(results) && adapter != null) {
            adapter.addAll(results);
        }
    }

    @Override
    public void hasMorePage(boolean hasMore) {
        // true keeps the footer in its content state; false switches it to empty.
        loadMoreView.setState(hasMore ? StateLayout.STATE_CONTENT : StateLayout.STATE_EMPTY);
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public String getStatName() {
        return "条件选车页";
    }

    @Override
    public String getPageId() {
        return "11010";
    }

    @Override
    public UserBehaviorStatProvider.PlaceMode getPlaceMode() {
        return UserBehaviorStatProvider.PlaceMode.VIEW_PAGER;
    }

    /**
     * 条件筛选
     */

    @Override
    public void onGetCountNetError(String msg, long requestId) {
        LogUtils.error(TAG, "条件筛选网络错误, Msg: " + msg);
    }

    @Override
    public void onGetCountError(int errorCode, String msg, long requestId) {
        LogUtils.error(TAG, "条件筛选错误, Error: " + errorCode + ", Msg" + msg);
    }

    /**
     * Applies the count only when it answers the latest request, carries an entity, and the
     * activity is still present and not finishing.
     */
    @Override
    public void onGetCount(CarCountByConditionEntity entity, long requestId) {
        if (lastRequestId == requestId) {
            if (entity != null
                    && getActivity() != null && !getActivity().isFinishing()
            ) {
                layoutSelectPrice.showResult(entity.getCarCount());
            }
        }
    }
}
