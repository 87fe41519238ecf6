/*
 * Shows a two-column staggered home feed: a search bar, an ad banner, function entrances, hot
 * brands, recommended cars, and a waterfall of media cards with a load-more row. Pull-to-refresh,
 * price-range events and scrolling near the end ask the two presenters for data, and their view
 * callbacks store the results in the item fields. rebuildModel then assembles the ordered row list
 * and diffs it against the previous one, while single-row updates go through notifyItemChanged.
 * The presenters are created in initViews, so initData, refreshData, the event handler and the
 * scroll listener all depend on initViews having run first.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import navigation.UrlRouter;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialListActivity;
import com.solvino.qichebaojia.lib.app.func.AllFuncActivity;
import com.solvino.qichebaojia.lib.app.func.FuncManager;
import com.solvino.qichebaojia.lib.app.func.presenter.FuncPresenter;
import com.solvino.qichebaojia.lib.app.func.view.IFuncView;
import com.solvino.qichebaojia.lib.app.giftpacket.GiftPacketPopDialog;
import com.solvino.qichebaojia.lib.app.homepage.presenter.OldHomePagePresenter;
import com.solvino.qichebaojia.lib.app.homepage.view.IOldHomePageFragmentView;
import com.solvino.qichebaojia.lib.app.main.HomeUserPopDialogFragment;
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreItem;
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreViewBinder;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.FuncItem;
import com.solvino.qichebaojia.lib.model.entity.HomeUserPopEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.event.AddMediaItemEvent;
import com.solvino.qichebaojia.lib.model.entity.event.ChangeToRefreshIconEvent;
import com.solvino.qichebaojia.lib.model.entity.event.ChangeToSelectCarTabEvent;
import com.solvino.qichebaojia.lib.model.entity.event.PriceRangeChangeEvent;
import com.solvino.qichebaojia.lib.model.entity.event.RefreshIconClickEvent;
import com.solvino.qichebaojia.lib.model.manager.RedPointManager;
import com.solvino.qichebaojia.lib.model.network.response.AllFuncRsp;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrDefaultHandler;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import cn.callalin.android.core.widget.StateLayout;

/**
 * Acts as the view for both OldHomePagePresenter and FuncPresenter, so every update for the feed
 * comes back through the callback methods below.
 */
public class OldHomePageFragment extends BaseFragment implements IFuncView, IOldHomePageFragmentView {
    private PtrFrameLayout refreshableView;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    private OldHomePagePresenter presenter;
    private MultiTypeAdapter adapter;
    private Items items;
    private FuncPresenter funcPresenter;
    private AllFuncRsp allFuncRsp;
    /**
     * Stays null until the first non-empty first-page result, later pages are appended to it, and
     * AddMediaItemEvent can only insert once it exists.
     */
    private List<HomePageMediaItem> mediaList;
    /**
     * Two-element buffer, one slot per span of the two-span layout manager, that is reused on
     * every scroll-state change to receive the last visible position in each span.
     */
    private int[] layoutLocation = new int[2];
    /**
     * Same per-span buffer, used for the first completely visible positions in onScrolled.
     */
    private int[] firstVisibleLocation = new int[2];
    private TextView tvToast;
    /**
     * Remembers which refresh-icon state was last sent in a ChangeToRefreshIconEvent, so an event
     * is sent only when the state flips.
     */
    private boolean isShowRefreshIcon = false;
    /**
     * Set by a refresh-icon click. It adds refreshItem to the rows and makes the next waterfall
     * success show the count toast, and every waterfall callback clears it.
     */
    private boolean topRefreshShow = false;

    private ItemBinderListener itemBinderListener = new ItemBinderListener();
    private HomePageAdBannerItem adBannerItem = new HomePageAdBannerItem();
    private HomePageSearchBarItem searchBarItem = new HomePageSearchBarItem();
    /**
     * Entrance, brand and car items start with null lists. rebuildModel always includes the
     * entrance row but skips brand and car rows until their lists are non-empty.
     */
    private OldHomePageEntranceItem entranceItem = new OldHomePageEntranceItem(null);
    private HomePageBrandItem brandItem = new HomePageBrandItem(null);
    private HomePageCarItem carItem = new HomePageCarItem(null);
    private OldHomePageTopRefreshItem refreshItem = new OldHomePageTopRefreshItem();
    private LoadMoreItem loadMoreItem = new LoadMoreItem();

    public OldHomePageFragment() {
        setTitle("精选");
    }

    public static OldHomePageFragment newInstance() {
        return new OldHomePageFragment();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mcbd__home_page_fragment, container, false);
        tvToast = (TextView) root.findViewById(R.id.tv_toast);
        refreshableView = (PtrFrameLayout) root.findViewById(R.id.layout_homepage_refresh_view);
        refreshableView.disableWhenHorizontalMove(true);
        refreshableView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }
        });
        recyclerView = (RecyclerView) root.findViewById(R.id.homepage_recyclerView);
        // Two spans. The two-element location arrays and the Math.max/Math.min over indexes 0 and
        // 1 in the scroll listener rely on this count.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HomePageSpaceItemDecoration(2, DimensionUtils.dip2px(14), true));
        adapter = new MultiTypeAdapter();
        // Every item class that rebuildModel can put into items needs a binder registered before
        // the adapter is bound to data.
        registerItems();
        recyclerView.setAdapter(adapter);
        // Without change animations, the frequent notifyItemChanged calls on the search bar and
        // load-more rows rebind in place instead of cross-fading.
        if (recyclerView.getItemAnimator() instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.addOnScrollListener(scrollListener);

        presenter = new OldHomePagePresenter(this);
        // Seeds the presenter with the stored price range before initData issues the first
        // requests.
        presenter.setCurrentPrice(PriceRange.getCurrentPriceRange());
        funcPresenter = new FuncPresenter();
        funcPresenter.setView(this);
        return root;
    }

    /**
     * Registers one binder per row class. Entrance pager items have no binder of their own because
     * they travel inside the entrance item's list.
     */
    private void registerItems() {
        adapter.register(HomePageSearchBarItem.class, new OldHomePageSearchBarBinder(itemBinderListener));
        adapter.register(HomePageAdBannerItem.class, new HomePageAdBannerBinder());
        adapter.register(OldHomePageEntranceItem.class, new OldHomePageEntranceBinder(itemBinderListener));
        adapter.register(HomePageBrandItem.class, new OldHomePageBrandBinder(itemBinderListener));
        adapter.register(HomePageCarItem.class, new HomePageCarBinder(itemBinderListener));
        adapter.register(HomePageMediaItem.class, new HomePageMediaBinder(this, itemBinderListener));
        adapter.register(OldHomePageTopRefreshItem.class, new OldHomePageTopRefreshBinder());
        adapter.register(LoadMoreItem.class, new LoadMoreViewBinder());
    }

    /**
     * Rebuilds the full row list in a fixed order: search bar, banner, entrance, then brands and
     * cars when non-empty, the refresh row while topRefreshShow is set, and the media cards
     * followed by the load-more row. For example, with brands loaded, no cars and 10 cards, that
     * gives 3 + 1 + 10 + 1 = 15 rows. The previous list is kept so DiffUtil can compute minimal
     * updates. On the first call there is nothing to diff, so the whole adapter is refreshed.
     */
    private void rebuildModel() {
        final Items oldItems = items;
        items = new Items();
        items.add(searchBarItem);
        items.add(adBannerItem);
        items.add(entranceItem);
        if (CollectionUtils.isNotEmpty(brandItem.getBrandList())) {
            items.add(brandItem);
        }
        if (CollectionUtils.isNotEmpty(carItem.getSerialList())) {
            items.add(carItem);
        }
        if (topRefreshShow) {
            items.add(refreshItem);
        }
        if (CollectionUtils.isNotEmpty(mediaList)) {
            items.addAll(mediaList);
            items.add(loadMoreItem);
        }
        // The adapter must hold the new list before the diff is dispatched, because the dispatched
        // inserts and changes bind against it.
        adapter.setItems(items);
        if (oldItems != null) {
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return oldItems.size();
                }

                @Override
                public int getNewListSize() {
                    return items.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Defensive bounds check, so a bad index is treated as a different item rather
                    // than throwing.
                    if (oldItemPosition < 0 || oldItemPosition >= oldItems.size() || newItemPosition < 0 || newItemPosition >= items.size()) {
                        return false;
                    }
                    Object data1 = oldItems.get(oldItemPosition);
                    Object data2 = items.get(newItemPosition);
                    if ((data1 instanceof HomePageSearchBarItem) && (data2 instanceof HomePageSearchBarItem)) {
                        return true;
                    }
                    if ((data1 instanceof HomePageAdBannerItem) && (data2 instanceof HomePageAdBannerItem)) {
                        return true;
                    }
                    if ((data1 instanceof OldHomePageEntranceItem) && (data2 instanceof OldHomePageEntranceItem)) {
                        return true;
                    }
                    if ((data1 instanceof HomePageBrandItem) && (data2 instanceof HomePageBrandItem)) {
                        return true;
                    }
                    if ((data1 instanceof HomePageCarItem) && (data2 instanceof HomePageCarItem)) {
                        return true;
                    }
                    if ((data1 instanceof HomePageMediaItem) && (data2 instanceof HomePageMediaItem)) {
                        return data1.equals(data2);
                    }
                    return false;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    if (oldItemPosition < 0 || oldItemPosition >= oldItems.size() || newItemPosition < 0 || newItemPosition >= items.size()) {
                        return false;
                    }
                    // An instance mutated in place, such as searchBarItem, is compared with itself
                    // here and reports unchanged content. That is why its updates go through
                    // notifyItemChanged instead of a rebuild.
                    return Objects.equals(oldItems.get(oldItemPosition), items.get(newItemPosition));
                }
            }).dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebinds just the row that holds the given object, found by indexOf, which uses equals. If
     * the row is absent, a full rebuild is done instead. For example, after a refresh-icon click,
     * refreshItem is not yet in items, so indexOf returns -1 and rebuildModel inserts it.
     */
    private void notifyItemChanged(Object data) {
        if (adapter == null || items == null || data == null) {
            rebuildModel();
            return;
        }
        int position = items.indexOf(data);
        if (position < 0) {
            rebuildModel();
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pops the tracker entry that the click handlers pushed under this fragment's hashCode,
        // once the user comes back here.
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(this.hashCode());
    }

    @Override
    protected void initData() {
        refreshData();
        presenter.getHomeUserPopModel();
    }

    /**
     * Shared by the first load and by pull-to-refresh. It reads the current price range again each
     * time, so a range stored elsewhere is picked up.
     */
    private void refreshData() {
        PriceRange priceRange = PriceRange.getCurrentPriceRange();
        presenter.setCurrentPrice(priceRange);
        funcPresenter.loadAllFunc();
        // The cursor is reset before the waterfall request, so the request with more == false
        // fetches the first page again.
        presenter.resetCursor();
        presenter.getHotBrandList();
        presenter.getHotSerialListByPriceKey(priceRange.toKey());
        // The range bounds are widened to long before being multiplied by 10000, so the product
        // cannot overflow int.
        presenter.getSearchHintTexts(priceRange.getMin() * 10000L, priceRange.getMax() * 10000L);
        presenter.getRecognitionCarFunc();
        presenter.getHomeWaterFallList(false);
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> interestEvents) {
        super.onPrepareEvents(interestEvents);
        interestEvents.add(PriceRangeChangeEvent.class);
        interestEvents.add(RefreshIconClickEvent.class);
        interestEvents.add(AddMediaItemEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);
        // A new price range reloads only the sections that depend on price: brands, hot cars and
        // the waterfall. Function entrances and search hints are not reloaded. A null range is
        // ignored. The hot-car index and the cursor are reset before their requests, so both start
        // from the beginning.
        if (event instanceof PriceRangeChangeEvent) {
            PriceRange priceRange = ((PriceRangeChangeEvent) event).priceRange;
            if (priceRange != null) {
                recyclerView.scrollToPosition(0);
                presenter.setCurrentPrice(priceRange);
                String key = priceRange.toKey();
                presenter.resetHotSerialIndex();
                presenter.getHotBrandList();
                presenter.getHotSerialListByPriceKey(key);
                presenter.resetCursor();
                presenter.getHomeWaterFallList(false);
            }
        } else if (event instanceof RefreshIconClickEvent) {
            // Setting the flag before notifyItemChanged makes the rebuild insert the refresh row.
            // With brand and car rows present, position 5 is that row: search 0, banner 1,
            // entrance 2, brand 3, car 4, refresh 5.
            topRefreshShow = true;
            notifyItemChanged(refreshItem);
            recyclerView.scrollToPosition(5);
            // After a delay of 1200 milliseconds, the first page is requested. Its callback clears
            // topRefreshShow, which removes the row and, on success, shows the toast.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.getHomeWaterFallList(false);
                }
            }, 1200);
        } else if (event instanceof AddMediaItemEvent) {
            HomePageMediaItem mediaItem = ((AddMediaItemEvent) event).getMediaItem();
            if (mediaItem != null && mediaList != null) {
                // The new card is put first, and only after a media list exists. Before then, the
                // event is dropped.
                mediaList.add(0, mediaItem);
                rebuildModel();
            }
        }
    }

    @Override
    public void updateBrandList(List<BrandEntity> brands) {
        // Replaces the whole item. A null or empty list makes rebuildModel leave the brand row
        // out.
        brandItem = new HomePageBrandItem(brands);
        rebuildModel();
    }

    @Override
    public void updateRecommendCars(List<SerialEntity> cars) {
        // A non-null but empty list still replaces the item and hides the car row. Only null
        // triggers a new request for the current price key.
        if (cars != null) {
            HomePageCarItem carItem = new HomePageCarItem(cars);
            this.carItem = carItem;
            rebuildModel();
        } else {
            presenter.getHotSerialListByPriceKey(PriceRange.getCurrentPriceRange().toKey());
        }
    }

    @Override
    public void updateSearchHintText(List<String> searchDescList) {
        // Mutated in place, so only a targeted notify, not the diff, brings the change to the
        // screen.
        searchBarItem.setSearchDescList(searchDescList);
        notifyItemChanged(searchBarItem);
    }

    @Override
    public void hideRecognitionCarFunc() {
        searchBarItem.setCameraShow(false);
        notifyItemChanged(searchBarItem);
    }

    @Override
    public void showRecognitionCarFunc() {
        // This path also ends a running pull-to-refresh, while the hide path does not.
        refreshableView.refreshComplete();
        searchBarItem.setCameraShow(true);
        notifyItemChanged(searchBarItem);
    }

    @Override
    public void showHomeUserPop(HomeUserPopEntity homeUserPop) {
        if (homeUserPop == null) {
            return;
        }
        // Type 1 shows the general dialog, and type 2 shows the gift packet dialog built from the
        // image and action URLs. Any other type shows nothing. Both are shown under the same tag.
        if (homeUserPop.getType() == 1) {
            HomeUserPopDialogFragment dialogFragment = HomeUserPopDialogFragment.newInstance(homeUserPop);
            dialogFragment.show(getChildFragmentManager(), "首页通用弹框页");

        } else if (homeUserPop.getType() == 2) {
            GiftPacketPopDialog giftPacketPopDialog = GiftPacketPopDialog.newInstance(homeUserPop.getImageUrl(), homeUserPop.getActionUrl());
            giftPacketPopDialog.show(getChildFragmentManager(), "首页通用弹框页");
        }
    }

    @Override
    public void getWaterFallNetError(String msg, boolean more) {
        // Any waterfall result ends the refresh-icon mode. The rebuild takes the refresh row out.
        if (topRefreshShow) {
            topRefreshShow = false;
            rebuildModel();
        }
        // A failed next page marks the load-more row with an error state. A failed first page only
        // stops the pull spinner and keeps the current cards.
        if (more) {
            loadMoreItem.setState(StateLayout.STATE_ERROR);
            notifyItemChanged(loadMoreItem);
        } else {
            if (refreshableView.isRefreshing()) {
                refreshableView.refreshComplete();
            }
        }
    }

    @Override
    public void getWaterFallError(String msg, boolean more) {
        if (topRefreshShow) {
            topRefreshShow = false;
            rebuildModel();
        }
        if (more) {
            loadMoreItem.setState(StateLayout.STATE_NET_ERROR);
            notifyItemChanged(loadMoreItem);
        } else {
            if (refreshableView.isRefreshing()) {
                refreshableView.refreshComplete();
            }
        }
    }

    @Override
    public void getWaterFallSuccess(List<HomePageMediaItem> data, boolean more) {
        // The toast runs only for loads started by the refresh icon while connected. It shows how
        // many cards arrived, rising 60 pixels and fading out over 1400 ms.
        if (topRefreshShow) {
            topRefreshShow = false;
            if (NetworkUtils.isConnected()) {
                // Cancelling first fires the previous listener's cancel callback, which hides the
                // view, before the position and alpha are reset and the new animation makes it
                // visible again.
                tvToast.animate().cancel();
                tvToast.setText(String.format("为您推荐 %s 条新内容", data.size()));
                tvToast.setTranslationY(0);
                tvToast.setAlpha(1);
                tvToast.animate().translationY(-60).alpha(0).setInterpolator(new AccelerateInterpolator()).setDuration(1400).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        tvToast.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tvToast.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        tvToast.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
            }
        }
        // Pages are appended only when a list already exists. A next-page result that arrives
        // before any list exists is handled like a first page.
        if (more && mediaList != null) {
            mediaList.addAll(data);
        } else {
            // An empty first-page result keeps the old cards.
            refreshableView.refreshComplete();
            if (CollectionUtils.isNotEmpty(data)) {
                mediaList = new ArrayList<>(data);
            }
        }
        rebuildModel();
    }

    @Override
    public void hasMorePage(boolean hasMore) {
        loadMoreItem.setHasMore(hasMore);
        notifyItemChanged(loadMoreItem);
    }

    @Override
    public void loadAllFuncSuccess(final AllFuncRsp rsp) {
        // The response is kept so that updateFuncEntrance can read both the main functions and the
        // "all" icon from it.
        this.allFuncRsp = rsp;
        updateFuncEntrance();
    }

    /**
     * Turns the home functions into entrance entries of type "0", which are opened by URL on
     * click. It then appends an "all" entry with id "0", which opens AllFuncActivity. The first
     * five entries go to page one and every later entry goes to page two. For example, 7 functions
     * plus "all" make pages of 5 and 3, and 4 plus "all" make a single page of 5.
     */
    private void updateFuncEntrance() {
        final List<EntranceInfo> data = new ArrayList<>();
        List<FuncItem> usualFunc = FuncManager.getInstance().getMainFuncForHome(allFuncRsp);
        for (int i = 0; i < usualFunc.size(); i++) {
            FuncItem funcItem = usualFunc.get(i);
            EntranceInfo info = new EntranceInfo();
            info.setId(String.valueOf(funcItem.getId()));
            info.setType("0");
            info.setTitle(funcItem.getName());
            info.setIconUrl(funcItem.getIconUrl());
            info.setValue(funcItem.getActionUrl());
            info.setShowRed(funcItem.isShowRed());
            info.setLocalIconUrl(funcItem.getLocalIconUrl());
            info.setEntrancePage1Point(funcItem.getEntrancePage1Point());
            info.setEntrancePage2Point(funcItem.getEntrancePage2Point());
            data.add(info);
        }
        //全部
        EntranceInfo info = new EntranceInfo();
        info.setId("0");
        FuncItem entireIcon = allFuncRsp.getEntireIcon();
        // Without an "all" icon from the server, the entry falls back to the default title, no
        // remote icon and the bundled local icon. When the icon is present, its local icon value
        // is used as-is.
        info.setTitle(entireIcon == null || StringUtils.isEmpty(entireIcon.getName()) ? "全部" : entireIcon.getName());
        info.setIconUrl(entireIcon == null || StringUtils.isEmpty(entireIcon.getIconUrl()) ? null : entireIcon.getIconUrl());
        info.setLocalIconUrl(entireIcon == null ? "mcbd__func_icon_all.png" : entireIcon.getLocalIconUrl());
        info.setShowRed(entireIcon != null && entireIcon.isShowRed());
        data.add(info);
        HomePageEntrancePagerItem pagerItem = new HomePageEntrancePagerItem();
        HomePageEntrancePagerItem pagerItem1 = new HomePageEntrancePagerItem();
        List<EntranceInfo> entranceInfoList = new ArrayList<>();
        List<EntranceInfo> entranceInfoList1 = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (i < 5) {
                entranceInfoList.add(data.get(i));
            } else {
                entranceInfoList1.add(data.get(i));
            }
        }
        List<HomePageEntrancePagerItem> entrancePagerItems = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(entranceInfoList)) {
            pagerItem.setEntranceInfoList(entranceInfoList);
            entrancePagerItems.add(pagerItem);
        }
        if (CollectionUtils.isNotEmpty(entranceInfoList1)) {
            pagerItem1.setEntranceInfoList(entranceInfoList1);
            entrancePagerItems.add(pagerItem1);
        }
        // The new instance is not in items. notifyItemChanged therefore finds it only if its
        // equals matches the old entry, and otherwise rebuilds, where the diff matches entrance
        // rows by class.
        this.entranceItem = new OldHomePageEntranceItem(entrancePagerItems);
        notifyItemChanged(entranceItem);
    }

    @Override
    public void loadAllFuncError() {
    }

    @Override
    public void loadAllFuncNetError() {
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
     * One listener shared by all the binders. It turns row clicks into statistics events, tracker
     * pushes and navigation.
     */
    private class ItemBinderListener implements OldHomePageSearchBarBinder.OnSearchBarClickListener,
            OldHomePageEntranceBinder.OnEntranceClickListener,
            OldHomePageBrandBinder.OnBrandClickListener,
            HomePageCarBinder.OnCarClickListener,
            HomePageMediaBinder.OnCardClickListener {
        @Override
        public void onSearchBarClick() {
            PreferenceUtils.putBoolean("homepage_search_animation_played", true);
            UserBehaviorStatisticsUtils.onEvent(OldHomePageFragment.this, "点击搜索");
            // Tracker entries are keyed by this fragment's hashCode and popped in onResume.
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(OldHomePageFragment.this.hashCode(), EntrancePage.First.JXY_SS);
            UrlRouter.open("http://news.nav.example/search-result");
        }

        @Override
        public void onCameraClick() {
            UserBehaviorStatisticsUtils.onEvent(OldHomePageFragment.this, "点击搜索框拍照识车");
            UrlRouter.open("http://car.nav.example/recognition-car-by-image");
        }

        @Override
        public void onCarClick(SerialEntity serialEntity) {
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(OldHomePageFragment.this.hashCode(), EntrancePage.First.JXY_SLC);
            UserBehaviorStatisticsUtils.onEventClickSeries(OldHomePageFragment.this, "三辆车", serialEntity.getId());
            SerialDetailActivity.launch(CallalinConfig.getCurrentActivity(), serialEntity, 0);
        }

        @Override
        public void onBrandClick(BrandEntity brandEntity, int position) {
            // Positions 0 to 3 open that brand's serial list. Any higher position is treated as
            // the "more" cell and asks the activity to switch tabs, so position 4 sends
            // ChangeToSelectCarTabEvent.
            if (position <= 3) {
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(OldHomePageFragment.this.hashCode(), EntrancePage.First.JXY_JXPP);
                UserBehaviorStatisticsUtils.onEventClickBrand(OldHomePageFragment.this, "热门品牌", brandEntity.getId());
                SerialListActivity.launch(getContext(), brandEntity, 0, null);
            } else {
                UserBehaviorStatisticsUtils.onEvent(OldHomePageFragment.this, "点击更多品牌", "热门品牌");
                EventUtils.send(getActivity(), new ChangeToSelectCarTabEvent());
            }
        }

        @Override
        public void onEntranceClick(View itemView, EntranceInfo info, int position) {
            // Null entries and clicks that come too fast are ignored before anything is tracked.
            if (info == null) {
                return;
            }
            if (OnClickUtils.isOnClickTooFast()) {
                return;
            }
            String title = info.getTitle();
            String value = info.getValue();
            if (StringUtils.isNotEmpty(info.getEntrancePage1Point())) {
                EntrancePage page = EntrancePage.from(EntrancePage.Type.FIRST, OldHomePageFragment.this, null, null, info.getEntrancePage1Point(), title);
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(OldHomePageFragment.this.hashCode(), page);
            }
            // The second-level page is not pushed. Its id is only appended to the target as an
            // entrancePage2 query parameter, joined with "&" when the value already has "?" and
            // with "?" otherwise. For example, "a?x=1" becomes "a?x=1&entrancePage2=" followed by
            // the id, and "a" becomes "a?entrancePage2=" followed by the id.
            if (StringUtils.isNotEmpty(info.getEntrancePage2Point())) {
                EntrancePage page = EntrancePage.from(EntrancePage.Type.SECOND, OldHomePageFragment.this, null, null, info.getEntrancePage2Point(), title);
                if (value != null) {
                    String params = value.contains("?") ? (value + "&") : (value + "?");
                    params += "entrancePage2=";
                    params += page.getId();
                    value = params;
                }
            }
            UserBehaviorStatisticsUtils.onEvent(OldHomePageFragment.this, "点击" + info.getTitle());
            // The id check comes first because the "all" entry built in updateFuncEntrance has no
            // type set. Other entries of type "0" are routed by URL, and any other type is only
            // logged.
            if ("0".equals(info.getId())) {
                //全部
                startActivity(new Intent(getActivity(), AllFuncActivity.class));
            } else if ("0".equals(info.getType())) {
                UrlRouter.open(value);
            } else {
                LogUtils.i("跳转广告", info.getTitle());
            }
            // The dot is hidden on screen at once. For entries flagged to show red, the manager is
            // also told to hide the key "home_entrance_red_" plus the id.
            View view = itemView.findViewById(R.id.v_hev_item_red_point);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.INVISIBLE);
                if (info.isShowRed()) {
                    RedPointManager.getInstance().hide("home_entrance_red_" + info.getId());
                }
            }
        }

        @Override
        public void onCardClick(HomePageMediaItem mediaItem) {
            // Cards without an action URL do nothing. The statistics event nests the card's id,
            // only when greater than zero, and its type name under "media".
            if (StringUtils.isNotEmpty(mediaItem.getActionUrl())) {
                PropertiesBuilder properties = new PropertiesBuilder();
                PropertiesBuilder media = new PropertiesBuilder();
                media.putIfGtZero("id", mediaItem.getId());
                media.putIfNotEmpty("type", mediaItem.getTypeName());
                properties.putIfNotEmpty("media", media.buildProperties());
                UserBehaviorStatisticsUtils.onEvent(OldHomePageFragment.this, "瀑布流-点击" + mediaItem.getTypeName(), properties.buildProperties());
                UrlRouter.open(mediaItem.getActionUrl());
            }
        }
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (layoutManager == null || adapter == null) {
                return;
            }
            layoutManager.findLastVisibleItemPositions(layoutLocation);
            int lastVisibleItem = Math.max(layoutLocation[0], layoutLocation[1]);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                UserBehaviorStatisticsUtils.onEvent(OldHomePageFragment.this, "滑动瀑布流");
                if (!loadMoreItem.canLoadMore()) {
                    return;
                }
                if (lastVisibleItem + 4 >= adapter.getItemCount()) {
                    // The row is marked loading before the request, and its binding is refreshed
                    // afterwards.
                    loadMoreItem.setState(StateLayout.STATE_LOADING);
                    presenter.getHomeWaterFallList(true);
                    notifyItemChanged(loadMoreItem);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The smaller first completely visible position across the spans is used. It is -1
            // when no row is fully visible, and the method returns in that case.
            layoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleLocation);
            int firstVisibleItemPosition = Math.min(firstVisibleLocation[0], firstVisibleLocation[1]);
            if (firstVisibleItemPosition < 0 || CollectionUtils.isEmpty(items)) {
                return;
            }
            // Index of the first media card, which stays 0 when there are no cards.
            int firstDivergentItemPosition = 0;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof HomePageMediaItem) {
                    firstDivergentItemPosition = i;
                    break;
                }
            }
            // The icon is shown once the first visible position reaches the first card's index
            // plus the span count, that is, after the first two cards have scrolled past. For
            // example, with 5 header rows, cards start at 5, so reaching position 7 sends true.
            if (firstVisibleItemPosition < layoutManager.getSpanCount() + firstDivergentItemPosition) {
                if (isShowRefreshIcon) {
                    ChangeToRefreshIconEvent eventParams = new ChangeToRefreshIconEvent(false);
                    EventUtils.send(CallalinConfig.getContext(), eventParams);
                    isShowRefreshIcon = false;
                }
            } else if (firstVisibleItemPosition >= layoutManager.getSpanCount() + firstDivergentItemPosition) {
                // Requiring a card index above 0 stops the icon from being shown when the list has
                // no media cards at all.
                if (!isShowRefreshIcon && firstDivergentItemPosition > 0) {
                    ChangeToRefreshIconEvent eventParams = new ChangeToRefreshIconEvent(true);
                    EventUtils.send(CallalinConfig.getContext(), eventParams);
                    isShowRefreshIcon = true;
                }
            }
        }
    };
}
