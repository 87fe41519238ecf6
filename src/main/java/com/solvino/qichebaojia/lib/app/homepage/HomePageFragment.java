/*
 * Builds and drives a scrolling home feed that stacks fixed sections (browsing history, entrance
 * icons, brands, recommended cars, an ad banner, worth-buy and short-video blocks) above a paged
 * guess-you-like list with a load-more footer. The presenter answers each request through a view
 * callback here, which swaps in a fresh section item and calls rebuildModel to recompute the list
 * and diff it against the previous one. Pull-to-refresh, price-range events and near-bottom
 * scrolling trigger presenter requests. A floating window follows the offset of any AppBarLayout
 * found in an enclosing CoordinatorLayout, and its offset also gates pull-to-refresh. Clicks are
 * routed through one shared listener that records statistics, pushes entrance-page entries, and
 * launches screens or routed URLs.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import navigation.UrlRouter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialListActivity;
import com.solvino.qichebaojia.lib.app.giftpacket.GiftPacketPopDialog;
import com.solvino.qichebaojia.lib.app.homepage.presenter.HomePagePresenter;
import com.solvino.qichebaojia.lib.app.homepage.view.IHomePageFragmentView;
import com.solvino.qichebaojia.lib.app.homepage.view.OnGuessLikeClickListener;
import com.solvino.qichebaojia.lib.app.main.FloatWindowView;
import com.solvino.qichebaojia.lib.app.main.HomeUserPopDialogFragment;
import com.solvino.qichebaojia.lib.app.pk.PkActivity;
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreItem;
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreViewBinder;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.HomePageGuessLikeEntity;
import com.solvino.qichebaojia.lib.model.entity.HomePageWorthBuyEntity;
import com.solvino.qichebaojia.lib.model.entity.HomeUserPopEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.event.ChangeToSelectCarTabEvent;
import com.solvino.qichebaojia.lib.model.entity.event.HistoryCountChangeEvent;
import com.solvino.qichebaojia.lib.model.entity.event.PriceRangeChangeEvent;
import com.solvino.qichebaojia.lib.model.entity.event.RefreshIconClickEvent;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrDefaultHandler;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import cn.callalin.android.core.widget.StateLayout;

/**
 * 首页 精选
 */
public class HomePageFragment extends BaseFragment implements IHomePageFragmentView {
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private PtrFrameLayout refreshableView;
    private FloatWindowView floatWindow;
    /**
     * One listener instance is handed to most binders, so every section's clicks land in the same
     * ItemBinderListener methods below.
     */
    private ItemBinderListener itemBinderListener = new ItemBinderListener();
    private MultiTypeAdapter adapter;
    private HomePagePresenter presenter;

    /**
     * Guess-you-like entries gathered so far: a non-load-more response replaces it and each
     * load-more page is appended to it.
     */
    private List<HomePageGuessLikeEntity> guessList = new ArrayList<>();

    /**
     * Each of these three flags is set once, on the first scroll where its section is fully
     * visible, and nothing here clears them, so each exposure event fires at most once per
     * fragment instance.
     */
    private boolean loggedWorthBuyEvent = false;
    private boolean loggedShortVideoEvent = false;
    private boolean loggedGuessLikeEvent = false;

    private int outerAppBarLayoutOffset = 0;// 外层AppBarLayout Y轴的偏移

    /**
     * AppBarLayouts that got offsetChangedListener in onViewCreated, kept so onDestroyView can
     * detach exactly those.
     */
    private final List<AppBarLayout> hookedAppBarLayouts = new ArrayList<>();

    /**
     * verticalOffset is 0 when the outer bar is fully expanded and negative as it collapses; an
     * offset of -120 moves the float window down by 120 pixels.
     */
    private final AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            floatWindow.setTranslationY(-verticalOffset);
            // Stored so checkCanDoRefresh can refuse to start a refresh unless the outer bar is
            // fully expanded.
            outerAppBarLayoutOffset = verticalOffset;
        }
    };

    // SingleTypeItems
    private HomePageAdBannerItem adBannerItem = new HomePageAdBannerItem();
    /**
     * Brand and car items start with a null list, so rebuildModel leaves them out until a response
     * replaces them.
     */
    private HomePageBrandItem brandItem = new HomePageBrandItem(null);
    private HomePageCarItem carItem = new HomePageCarItem(null);
    private LoadMoreItem loadMoreItem = new LoadMoreItem();

    private HomePageHistoryItem historyItem = new HomePageHistoryItem();
    private HomePageEntranceItem entranceItem = new HomePageEntranceItem();
    private HomePageWorthBuyItem worthBuyItem = new HomePageWorthBuyItem();
    private HomePageShortVideoItem shortVideoItem = new HomePageShortVideoItem();
    private HomePageHeaderItem headerItem = new HomePageHeaderItem("猜你喜欢");

    /**
     * Current adapter list. Null until the first rebuildModel, which is why rebuildModel treats a
     * null previous list as the initial fill.
     */
    private Items items;

    public HomePageFragment() {
        // Title shown for this page, set when the instance is created.
        setTitle("精选");
    }

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__home_page_fragment, container, false);

        floatWindow = (FloatWindowView) view.findViewById(R.id.float_window);
        refreshableView = (PtrFrameLayout) view.findViewById(R.id.layout_homepage_refresh_view);
        // Lets horizontal drags pass through without starting pull-to-refresh.
        refreshableView.disableWhenHorizontalMove(true);
        refreshableView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新数据
                refreshData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull is accepted only if the content can refresh by the default rule and the
                // outer AppBarLayout is at offset 0; with the bar half-collapsed, for example at
                // -40, the pull is ignored.
                return super.checkCanDoRefresh(frame, content, header) && outerAppBarLayoutOffset == 0;
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.homepage_recyclerView);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MultiTypeAdapter();

        // Binders must be registered before the adapter is attached, because every item type
        // placed in the list needs a matching binder.
        registerItems();

        recyclerView.setAdapter(adapter);

        // Without change animations, in-place updates such as a load-more footer state change
        // rebind without the default cross-fade.
        if (recyclerView.getItemAnimator() instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        recyclerView.addOnScrollListener(scrollListener);

        floatWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatWindow.getPopEntity() != null) {
                    // Pop type 3 does not navigate: it scrolls to the worth-buy section, or to the
                    // short-video section if worth-buy is not in the list, and does nothing more
                    // when neither is present. Other types open their action URL.
                    if (floatWindow.getPopEntity().getType() == 3 && CollectionUtils.isNotEmpty(items)) {
                        if (items.indexOf(worthBuyItem) != -1)  {
                            smoothMoveToPosition(items.indexOf(worthBuyItem));
                        } else if (items.indexOf(shortVideoItem) != -1) {
                            smoothMoveToPosition(items.indexOf(shortVideoItem));
                        }
                    } else {
                        UrlRouter.navigate(floatWindow.getPopEntity().getActionUrl());
                    }
                    switch (floatWindow.getPopEntity().getType()) {
                        case 3:
                            // 点击引导浮窗
                            UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "点击引导浮窗");
                            break;
                        case 4:
                            // 点击询价浮窗
                            UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "点击询价浮窗");
                            break;
                        case 5:
                            // 点击内容浮窗
                            UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "点击内容浮窗");
                            break;
                    }
                    // After a click the window is marked as not to show again and hidden, in
                    // contrast to a downward scroll, which hides it with the show-again mark set.
                    floatWindow.setCanShowAgain(false);
                    floatWindow.hideFloatWindow();
                }
            }
        });

        // The presenter is created here, after the views exist, because its callbacks touch the
        // adapter and refresh view. It starts from the stored price range.
        presenter = new HomePagePresenter(this);
        presenter.setCurrentPrice(PriceRange.getCurrentPriceRange());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Climbs the view hierarchy to the nearest CoordinatorLayout and hooks the listener onto
        // all of its direct AppBarLayout children; the break stops at that first CoordinatorLayout
        // even if outer ones exist.
        ViewParent viewParent = refreshableView.getParent();

        while (viewParent != null) {
            if (viewParent instanceof CoordinatorLayout) {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) viewParent;
                for (int i = 0; i < coordinatorLayout.getChildCount(); i++) {
                    if (coordinatorLayout.getChildAt(i) instanceof AppBarLayout) {
                        AppBarLayout appBarLayout = (AppBarLayout) coordinatorLayout.getChildAt(i);
                        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
                        hookedAppBarLayouts.add(appBarLayout);
                    }
                }
                break;
            }

            viewParent = viewParent.getParent();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches from every hooked bar before the views go away, so a bar that outlives this
        // view no longer calls back into floatWindow.
        for (AppBarLayout appBarLayout : hookedAppBarLayouts) {
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        }
        hookedAppBarLayouts.clear();
        super.onDestroyView();
    }

    private void registerItems() {
        // Each section item class maps to exactly one binder. Guess-you-like entities map to three
        // binders, and the ClassLinker picks one for each position.
        adapter.register(HomePageHistoryItem.class, new HomePageHistoryBinder(this, itemBinderListener));
        adapter.register(HomePageEntranceItem.class, new HomePageEntranceBinder(itemBinderListener));
        adapter.register(HomePageBrandItem.class, new HomePageBrandBinder(itemBinderListener));
        adapter.register(HomePageCarItem.class, new HomePageCarBinder(itemBinderListener));
        adapter.register(HomePageAdBannerItem.class, new HomePageAdBannerBinder());
        adapter.register(HomePageWorthBuyItem.class, new HomePageWorthBuyBinder(this));
        adapter.register(HomePageShortVideoItem.class, new HomePageShortVideoBinder(this, itemBinderListener));
        adapter.register(HomePageHeaderItem.class, new HomePageHeaderBinder());
        adapter.register(HomePageGuessLikeEntity.class)
                .to(
                        new HomePageGuessLikeTypeOneBinder(itemBinderListener),
                        new HomePageGuessLikeTypeTwoBinder(itemBinderListener),
                        new HomePageGuessLikeTypeThreeBinder(itemBinderListener)
                ).withClassLinker(
                        new ClassLinker<HomePageGuessLikeEntity>() {

                            @Override
                            @NonNull
                            public Class<? extends ItemViewBinder<HomePageGuessLikeEntity, ?>> index(int position, @NonNull HomePageGuessLikeEntity HomePageGuessLikeEntity) {
                                // displayType 1 uses the type-one binder and 2 the type-two
                                // binder; any other value, including 0 or 7, falls through to the
                                // type-three binder.
                                return HomePageGuessLikeEntity.getDisplayType() == 1 ? HomePageGuessLikeTypeOneBinder.class
                                        : HomePageGuessLikeEntity.getDisplayType() == 2 ? HomePageGuessLikeTypeTwoBinder.class : HomePageGuessLikeTypeThreeBinder.class;
                            }
                        }
                );
        adapter.register(LoadMoreItem.class, new LoadMoreViewBinder());
    }

    /**
     * Rebuilds the whole list from the current section fields in a fixed order. History and the ad
     * banner are always present; other sections appear only when they hold data. The header,
     * entries and load-more footer are added together and only when guessList is non-empty, so the
     * footer is always last when present.
     */
    private void rebuildModel() {
        final Items previous = items;

        items = new Items();

        items.add(historyItem);

        if (CollectionUtils.isNotEmpty(entranceItem.getItemList())) {
            items.add(entranceItem);
        }

        if (CollectionUtils.isNotEmpty(brandItem.getBrandList())) {
            items.add(brandItem);
        }

        if (CollectionUtils.isNotEmpty(carItem.getSerialList())) {
            items.add(carItem);
        }

        items.add(adBannerItem);

        if (CollectionUtils.isNotEmpty(worthBuyItem.getWorthBuyList())) {
            items.add(worthBuyItem);
        }

        if (CollectionUtils.isNotEmpty(shortVideoItem.getVideoList())) {
            items.add(shortVideoItem);
        }

        if (CollectionUtils.isNotEmpty(guessList)) {
            items.add(headerItem);
            items.addAll(guessList);
            items.add(loadMoreItem);
        }

        // The adapter receives the new list before the diff is dispatched, so the change events
        // refer to the list it now binds.
        adapter.setItems(items);

        // On the first build there is no previous list to diff against, so the adapter is told
        // everything changed.
        if (previous != null) {
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return previous.size();
                }

                @Override
                public int getNewListSize() {
                    return items.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Items count as the same when their classes match. Any two guess-you-like
                    // entities therefore match, and a single section keeps its slot when its item
                    // object is replaced.
                    return previous.get(oldItemPosition).getClass().equals(items.get(newItemPosition).getClass());
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    // Contents are compared with equals, so a replaced section item is reported as
                    // changed unless its class defines equality that matches the old object.
                    return previous.get(oldItemPosition).equals(items.get(newItemPosition));
                }
            }).dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebinds just the row holding model when it is in the current list. Otherwise, or before
     * adapter or list exist, it falls back to a full rebuildModel, so a footer missing from the
     * list causes a rebuild.
     */
    private void notifyItemChanged(Object model) {
        boolean rebuild = true;
        if (adapter != null && items != null && model != null) {
            int pos = items.indexOf(model);
            if (pos >= 0) {
                adapter.notifyItemChanged(pos);
                rebuild = false;
            }
        }
        if (rebuild) {
            rebuildModel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 回到本页时从入口页堆栈中移除
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(hashCode());
    }

    @Override
    protected void initData() {
        refreshData();
        // The pop request runs only once, at first data load, not on each pull-to-refresh.
        presenter.getHomeUserPopModel();// 获取首页弹框信息
    }

    /**
     * Reads the stored price range again so a refresh uses any range chosen meanwhile. The cursor
     * is reset before the guess request so it fetches from the first page, with false marking it
     * as a non-load-more request.
     */
    private void refreshData() {
        PriceRange currentPriceRange = PriceRange.getCurrentPriceRange();

        presenter.setCurrentPrice(currentPriceRange);

        // 重置猜你喜欢游标
        presenter.resetCursor();

        // 请求数据
        presenter.getHotBrandList();
        presenter.getHotSerialListByPriceKey(currentPriceRange.toKey());
        presenter.getBrowsingHistory();
        presenter.getEntranceList();
        presenter.getWorthBuyList();
        presenter.getHomeShortVideoList();
        presenter.getGuessLikeFlowList(false);
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> events) {
        super.onPrepareEvents(events);
        events.add(PriceRangeChangeEvent.class);
        events.add(RefreshIconClickEvent.class);
        events.add(HistoryCountChangeEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);
        if (event instanceof PriceRangeChangeEvent) {
            PriceRange priceRange = ((PriceRangeChangeEvent) event).priceRange;
            if (priceRange != null) {
                // 价格区间改变，重新拉取数据
                recyclerView.scrollToPosition(0);
                presenter.setCurrentPrice(priceRange);
                String currentPriceRangeKey = priceRange.toKey();

                // 重置刷新热门车型的序号
                presenter.resetHotSerialIndex();
                presenter.getHotBrandList();
                presenter.getHotSerialListByPriceKey(currentPriceRangeKey);

                // 重置猜你喜欢游标
                presenter.resetCursor();
                presenter.getHomeShortVideoList();
                presenter.getGuessLikeFlowList(false);
            }
        } else if (event instanceof HistoryCountChangeEvent) {
            presenter.getBrowsingHistory();
        }
    }

    @Override
    public void updateBrandList(List<BrandEntity> brandList) {
        // Each response swaps in a new item object instead of mutating the old one; rebuildModel
        // then puts that new object into the list.
        brandItem = new HomePageBrandItem(brandList);
        rebuildModel();
    }

    @Override
    public void updateRecommendCars(List<SerialEntity> carList) {
        // A null car list is treated as a failed fetch and simply requested again for the current
        // price range. A non-null list, even an empty one, replaces the section, and the car
        // section drops out when it is empty.
        if (carList != null) {
            carItem = new HomePageCarItem(carList);
            rebuildModel();
        } else {
            presenter.getHotSerialListByPriceKey(PriceRange.getCurrentPriceRange().toKey());
        }
    }

    @Override
    public void showHomeUserPop(HomeUserPopEntity entity) {
        if (entity != null) {
            // Types 1 and 2 open dialogs in the child fragment manager. Every other type goes to
            // the float window, and types 3, 4 and 5 also log an appearance event.
            if (entity.getType() == 1) {
                HomeUserPopDialogFragment.newInstance(entity).show(getChildFragmentManager(), "首页通用弹框页");
            } else if (entity.getType() == 2) {
                GiftPacketPopDialog.newInstance(entity.getImageUrl(), entity.getActionUrl()).show(getChildFragmentManager(), "首页通用弹框页");
            } else {
                switch (entity.getType()) {
                    case 3:
                        // 引导浮窗出现
                        UserBehaviorStatisticsUtils.onEvent(this, "引导浮窗出现");
                        break;
                    case 4:
                        // 询价浮窗出现
                        UserBehaviorStatisticsUtils.onEvent(this, "询价浮窗出现");
                        break;
                    case 5:
                        // 内容浮窗出现
                        UserBehaviorStatisticsUtils.onEvent(this, "内容浮窗出现");
                        break;
                }
                floatWindow.updateViewAndData(entity);
            }
        }
    }

    @Override
    public void getShortVideoListSuccess(List<HomePageVideoItem> list) {
        // Same replace-then-rebuild pattern as the other section callbacks; the new item's
        // identity is what later indexOf lookups on shortVideoItem find.
        shortVideoItem = new HomePageShortVideoItem();
        shortVideoItem.setVideoList(list);
        rebuildModel();
    }

    @Override
    public void updateHistoryList(List<SerialEntity> list) {
        historyItem = new HomePageHistoryItem();
        historyItem.setHistoryList(list);
        rebuildModel();
    }

    @Override
    public void getEntranceList(List<AdItemHandler> entranceList) {
        entranceItem = new HomePageEntranceItem();
        entranceItem.setItemList(entranceList);
        rebuildModel();
    }

    @Override
    public void getWorthBuyListSuccess(List<HomePageWorthBuyEntity> list) {
        worthBuyItem = new HomePageWorthBuyItem();
        worthBuyItem.setWorthBuyList(list);
        rebuildModel();
    }

    @Override
    public void getGuessLikeListSuccess(List<HomePageGuessLikeEntity> list, boolean isLoadMore) {
        // An empty page changes nothing, apart from ending a running pull-to-refresh.
        if (CollectionUtils.isEmpty(list)) {
            if (!isLoadMore && refreshableView.isRefreshing()) {
                refreshableView.refreshComplete();
            }
            return;
        }
        // Load-more appends into the live list instead of rebuilding it, which avoids diffing a
        // long feed for each page.
        if (isLoadMore) {
            int oldSize = items.size();

            guessList.addAll(list);

            // Since the footer is always last, its index equals oldSize - 1. With 30 items and a
            // 10-entry page, the entries go into positions 29 to 38 and the footer moves to 39.
            int loadMoreIndex = items.indexOf(loadMoreItem);
            if (loadMoreIndex >= 0) {
                items.addAll(loadMoreIndex, list);
                adapter.notifyItemRangeInserted(oldSize - 1, list.size());
            } else {
                // Without a footer, the whole accumulated guessList is appended at the end of the
                // list.
                items.addAll(guessList);
                adapter.notifyItemRangeInserted(oldSize, guessList.size());
            }
        } else {
            if (CollectionUtils.isNotEmpty(list)) {
                refreshableView.refreshComplete();

                // A fresh page replaces the accumulated entries with a copy, so later load-more
                // appends do not write into the caller's list.
                guessList = new ArrayList<>(list);

                rebuildModel();
            }
        }
    }

    @Override
    public void getGuessLikeListError(String errorMsg, boolean isLoadMore) {
        // Only load-more failures reach the footer, whose error state is rebound in place. A
        // failed first-page or refresh request just ends any running pull-to-refresh.
        if (isLoadMore) {
            // 加载更多请求失败
            loadMoreItem.setState(StateLayout.STATE_ERROR);
            notifyItemChanged(loadMoreItem);
        } else {
            // 下拉刷新请求失败
            if (refreshableView.isRefreshing()) {
                refreshableView.refreshComplete();
            }
        }
    }

    @Override
    public void getGuessLikeListNetError(String errorMsg, boolean isLoadMore) {
        // Same split as the error callback, with the network-error state on the footer.
        if (isLoadMore) {
            // 加载更多网络错误
            loadMoreItem.setState(StateLayout.STATE_NET_ERROR);
            notifyItemChanged(loadMoreItem);
        } else {
            // 下拉刷新请求失败
            if (refreshableView.isRefreshing()) {
                refreshableView.refreshComplete();
            }
        }
    }

    @Override
    public void hasMorePage(boolean hasMore) {
        // The footer item holds the has-more flag. onScrollStateChanged reads
        // loadMoreItem.canLoadMore before it asks for another page.
        loadMoreItem.setHasMore(hasMore);
        notifyItemChanged(loadMoreItem);
    }

    @Override
    public String getStatName() {
        return "首页-精选";
    }

    @Override
    public UserBehaviorStatProvider.PlaceMode getPlaceMode() {
        return UserBehaviorStatProvider.PlaceMode.VIEW_PAGER;
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public String getPageId() {
        return "10010";
    }

    /**
     * Each click that opens a detail, list or garage screen first pushes an entrance-page entry
     * keyed by this fragment's hashCode, which onResume pops again.
     */
    private class ItemBinderListener implements HomePageBrandBinder.OnBrandClickListener,
            HomePageCarBinder.OnCarClickListener,
            HomePageEntranceBinder.OnEntranceClickListener,
            HomePageHistoryBinder.OnHistoryClickListener,
            HomePageShortVideoBinder.OnShortVideoClickListener, OnGuessLikeClickListener {

        @Override
        public void onCarClick(SerialEntity serialEntity) {
            // 记录入栈
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(HomePageFragment.this.hashCode(), EntrancePage.First.JXY_SLC);
            UserBehaviorStatisticsUtils.onEventClickSeries(HomePageFragment.this, "推荐品牌", serialEntity.getId());
            // The detail screen is started from whatever activity the config reports as current,
            // not from getActivity().
            SerialDetailActivity.launch(CallalinConfig.getCurrentActivity(), serialEntity, 0);
        }

        @Override
        public void onBrandClick(BrandEntity brandEntity, int pos) {
            // Positions 0 to 3 open that brand's serial list. Any later position, such as 4, is
            // treated as the more cell and posts an event to switch to the select-car tab.
            if (pos <= 3) {
                // 记录入栈
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(HomePageFragment.this.hashCode(), EntrancePage.First.JXY_JXPP);
                UserBehaviorStatisticsUtils.onEventClickBrand(HomePageFragment.this, "推荐品牌", brandEntity.getId());
                SerialListActivity.launch(HomePageFragment.this.getContext(), brandEntity, 0, null);
            } else {
                UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "点击更多", "推荐品牌");
                EventUtils.send(getActivity(), new ChangeToSelectCarTabEvent());
            }
        }

        @Override
        public void onPriceRangeClick() {
            // Skipped when the fragment is detached, since the intent needs an activity.
            if (getActivity() != null) {
                UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "点击价格区间", "推荐品牌");
                Intent intent = new Intent(getActivity(), SelectPriceActivity.class);
                getActivity().startActivity(intent);
            }
        }

        @Override
        public void onHistoryClick(View view, SerialEntity entity, int pos) {
            // 记录入栈
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(HomePageFragment.this.hashCode(), EntrancePage.First.JXY_LLJL);
            UserBehaviorStatisticsUtils.onEventClickSeries(HomePageFragment.this, "浏览记录", entity.getId());
            SerialDetailActivity.launch(CallalinConfig.getCurrentActivity(), entity, 0);
        }

        @Override
        public void onGarageClick() {
            UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "点击车库");
            // 记录入栈
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(HomePageFragment.this.hashCode(), EntrancePage.First.JXY_CK);
            startActivity(new Intent(getActivity(), PkActivity.class));
        }

        @Override
        public void onEntranceClick(AdItemHandler adItemHandler) {
            // Entrance clicks only report statistics here; no navigation follows in this method.
            adItemHandler.fireClickStatistic();
            UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "点击" + adItemHandler.getContentTitle(), "顶部ICON");
        }

        @Override
        public void onVideoClick(View view, HomePageVideoItem item, int pos) {
            // 小视频点击
            UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "点击视频", "小视频");
            UrlRouter.navigate("http://dsp.nav.example/detail-with-recommend?videoId=" + item.getId());
        }

        @Override
        public void onGuessClick(View view, HomePageGuessLikeEntity entity, int pos) {
            // 猜你喜欢
            UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "点击" + entity.typeName, "猜你喜欢");
            UrlRouter.navigate(entity.getActionUrl());
        }
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Returns before the list exists, because the position lookups below need items.
            if (items == null || layoutManager == null) {
                return;
            } else {
                // Scrolling down (dy > 0) hides the float window but marks it as allowed to
                // reappear; scrolling up asks it to show again.
                if (dy > 0 && floatWindow.getPopEntity() != null) {
                    floatWindow.setCanShowAgain(true);
                    floatWindow.hideFloatWindow();
                } else if (dy < 0 && floatWindow.getPopEntity() != null) {
                    floatWindow.showFloatWindowAgain();
                }
            }

            // Exposure uses completely visible positions, so a section counts only once it is
            // fully on screen. When nothing is fully visible both are -1
            // (RecyclerView.NO_POSITION), and a section at position 3 then fails the 3 <= -1
            // check.
            int firstVisibleItemPos = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItemPos = layoutManager.findLastCompletelyVisibleItemPosition();
            int worthBuyItemPos = items.indexOf(worthBuyItem);
            int shortVideoItemPos = items.indexOf(shortVideoItem);
            int headerItemPos = items.indexOf(headerItem);

            // 各区域首次完整展示时进行记录
            if (!loggedWorthBuyEvent && worthBuyItemPos >= 0 && (worthBuyItemPos >= firstVisibleItemPos ) && (worthBuyItemPos <= lastVisibleItemPos)) {
                UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "展示值得买");
                loggedWorthBuyEvent = true;
            }
            if (!loggedShortVideoEvent && shortVideoItemPos >= 0 && (shortVideoItemPos >= firstVisibleItemPos ) && (shortVideoItemPos <= lastVisibleItemPos)) {
                UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "展示小视频");
                loggedShortVideoEvent = true;
            }
            if (!loggedGuessLikeEvent && headerItemPos >= 0 && (headerItemPos >= firstVisibleItemPos ) && (headerItemPos <= lastVisibleItemPos)) {
                UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "展示猜你喜欢");
                loggedGuessLikeEvent = true;
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (layoutManager == null || adapter == null) {
                return;
            }
            int lastVisibleItemPositionTemp = layoutManager.findLastVisibleItemPosition();
            // Loads the next page only once scrolling stops, the footer allows it, and the last
            // visible row is within four rows of the end. With 20 rows, a last visible position of
            // 16 triggers a load (16 + 4 >= 20), while 15 does not.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && loadMoreItem.canLoadMore()) {
                // 当前RecyclerView的状态改变为静止状态并且可以加载更多
                if (lastVisibleItemPositionTemp + 4 >= adapter.getItemCount()) {
                    // items变更为正在加载中
                    loadMoreItem.setState(StateLayout.STATE_LOADING);
                    notifyItemChanged(loadMoreItem);
                    presenter.getGuessLikeFlowList(true);
                }
            }
        }
    };

    /**
     * Brings position to the top of the list with a smooth scroll. A target above the viewport is
     * scrolled to directly. A visible target is scrolled by its view's top offset.
     */
    private void smoothMoveToPosition(int position) {
        // 第一个可见位置
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        // 最后一个可见位置
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = layoutManager.findViewByPosition(position).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            recyclerView.smoothScrollToPosition(lastItem);
            // A target below the viewport is reached in steps: scroll to the last visible row,
            // then try again 20 ms later with the new visible range, until the target is on screen
            // and the visible case aligns it to the top.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    smoothMoveToPosition(position);
                }
            }, 20);
        }
    }
}
