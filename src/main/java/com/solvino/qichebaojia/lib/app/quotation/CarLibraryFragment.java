/*
 * Shows the car-library page: a sticky-section brand list whose first two rows are a header view
 * and a hot-sale view, a letter index bar that both jumps to and follows the list's sections, and
 * a floating ad. initViews builds the list, its adapter and two presenters that report back to
 * this fragment. initData then requests the float ad and the brand list. The brand list comes back
 * through updateBrandList, which puts optional top-entrance rows from remote config ahead of the
 * real groups and feeds both the adapter and the index bar. Price-range and browse-history events
 * are forwarded to the header and hot-sale views, which are looked up from adapter positions 0 and
 * 1 and cached.
 */
package com.solvino.qichebaojia.lib.app.quotation;

import navigation.UrlRouter;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.brand.presenter.BrandListPresenter;
import com.solvino.qichebaojia.lib.app.common.brand.view.IBrandListView;
import com.solvino.qichebaojia.lib.app.common.serial.SerialListActivity;
import com.solvino.qichebaojia.lib.app.quotation.presenter.CarLibraryPresenter;
import com.solvino.qichebaojia.lib.app.quotation.view.ICarLibraryView;
import com.solvino.qichebaojia.lib.app.quotation.widget.QuotationFloatAdLayout;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.CarLibTopEntranceConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.event.HistoryCountChangeEvent;
import com.solvino.qichebaojia.lib.model.entity.event.PriceRangeChangeEvent;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexBar;
import com.solvino.qichebaojia.lib.widget.recyclerview.StickySectionHeaderRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CarLibraryFragment extends BaseFragment implements
        IBrandListView, ICarLibraryView {

    private StickySectionHeaderRecyclerView brandRecyclerView;
    private LetterIndexBar letterIndexBar;

    private CarLibraryBrandAdapter brandAdapter;
    private LinearLayoutManager brandLayoutManager;
    private BrandListPresenter brandListPresenter;
    private CarLibraryPresenter carLibraryPresenter;
    private CarLibraryHeaderView headerView;
    private CarLibraryHotSaleView hotSaleView;
    private QuotationFloatAdLayout mFloatAdLayout;

    /**
     * Set by initData; until then onResumeFromBackground does not request the float ad.
     */
    private boolean dataAlreadyInit = false;
    /**
     * Snapshot of remote-config entrances taken in updateBrandList; the click handler indexes it
     * with the clicked item's position.
     */
    private List<CarLibTopEntranceConfigEntity> topEntranceList;

    public CarLibraryFragment(){
        setTitle("车型库");
    }

    public static CarLibraryFragment newInstance() {
        return new CarLibraryFragment();
    }

    /**
     * The adapter, index bar and recycler view must all be assigned before initListener runs,
     * because it registers listeners on each of them. The presenters are created last and take
     * this fragment as their view.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mcbd__car_library_fragment, container, false);
        brandRecyclerView = (StickySectionHeaderRecyclerView) rootView.findViewById(R.id.brand_recyclerView);
        brandLayoutManager = new LinearLayoutManager(getContext());
        brandRecyclerView.setLayoutManager(brandLayoutManager);
        brandAdapter = new CarLibraryBrandAdapter(this);
        brandRecyclerView.setAdapter(brandAdapter);
        letterIndexBar = (LetterIndexBar) rootView.findViewById(R.id.letter_index_bar);
        mFloatAdLayout = (QuotationFloatAdLayout) rootView.findViewById(R.id.quotation_float_ad);

        initListener();

        brandListPresenter = new BrandListPresenter(this);
        carLibraryPresenter = new CarLibraryPresenter(this);
        return rootView;
    }

    private void initListener() {
        brandAdapter.setClickListener(new CarLibraryBrandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BrandEntity brandEntity, int pos) {
                // Top-entrance rows carry negative ids (see getTopEntranceConfig), so a negative
                // id with a non-empty entrance list routes to that entry's value; pos is used
                // directly as the index into topEntranceList.
                if (brandEntity.getId() < 0 && (CollectionUtils.isNotEmpty(topEntranceList))) {
                    UserBehaviorStatisticsUtils.onEvent(CarLibraryFragment.this, "点击品牌列表顶部入口");
                    UrlRouter.navigate(topEntranceList.get(pos).getValue());
                } else {
                    // A normal brand records the click, opens its serial list and pushes a tracker
                    // entry keyed by this fragment's hashCode, which onResume pops on return.
                    UserBehaviorStatisticsUtils.onEventClickBrand(CarLibraryFragment.this, "品牌列表", brandEntity.getId());
                    SerialListActivity.launch(getActivity(), brandEntity, 0, null);
                    OrderEntrancePage1Tracker.getInstance().pushPageToStack1(CarLibraryFragment.this.hashCode(), EntrancePage.First.CXKY_PPLB);
                }
            }
        });

        letterIndexBar.setOnTouchingLetterChangedListener(new LetterIndexBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Stopping the running fling first keeps it from carrying the list past the jump
                // target.
                brandRecyclerView.stopScroll();
                // "选" and "热" are the two fixed letters added first in updateBrandList and map to
                // adapter positions 0 and 1. Every other letter is turned into a section through
                // getSectionForLetter, then into an adapter position through getSectionIndex.
                if ("选".equalsIgnoreCase(s)) {
                    brandLayoutManager.scrollToPositionWithOffset(0, 0);
                } else if ("热".equalsIgnoreCase(s)) {
                    brandLayoutManager.scrollToPositionWithOffset(1, 0);
                } else {
                    int pos = brandAdapter.getSectionForLetter(s);
                    int sectionPosition = brandAdapter.getSectionIndex(pos);
                    // -1 means no section exists for the letter, and the list stays where it is.
                    if (pos != -1)
                        brandLayoutManager.scrollToPositionWithOffset(sectionPosition, 0);
                }
            }
        });

        brandRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Keeps the index bar in step while scrolling: the first visible item is mapped to
                // its section and that section's letter is highlighted. A negative position
                // (nothing visible) or a negative section is ignored.
                int firstVisibleItemPosition = brandLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition >= 0) {
                    int sectionForPosition = brandAdapter.getSectionForPosition(firstVisibleItemPosition);
                    if (sectionForPosition >= 0) {
                        String letterForSection = brandAdapter.getLetterForSection(sectionForPosition);
                        letterIndexBar.chooseLetter(letterForSection);
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // CoordinatorLayout中的字母索引View布局问题
        ViewParent viewParent = letterIndexBar.getParent();
        // Walks up the ancestors to the first CoordinatorLayout only, then stops. Each
        // AppBarLayout child of that layout shifts the index bar and keeps shifting it as the bar
        // scrolls.
        while (viewParent != null) {
            if (viewParent instanceof CoordinatorLayout) {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) viewParent;
                for (int i = 0; i < coordinatorLayout.getChildCount(); i++) {
                    if (coordinatorLayout.getChildAt(i) instanceof AppBarLayout) {
                        AppBarLayout appBarLayout = (AppBarLayout) coordinatorLayout.getChildAt(i);
                        // Sets the expanded-state offset at once, before any offset callback
                        // arrives; the integer division drops a half pixel, so a range of 201
                        // gives -100.
                        letterIndexBar.setTranslationY( -(appBarLayout.getTotalScrollRange() / 2));
                        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                // verticalOffset runs from 0 (expanded) to -range (collapsed).
                                // With a range of 200 the bar sits at -100 when expanded and at 0
                                // when collapsed, following the app bar.
                                letterIndexBar.setTranslationY( -((appBarLayout.getTotalScrollRange() + verticalOffset) / 2));
                            }
                        });
                    }
                }
                break;
            }
            viewParent = viewParent.getParent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes the tracker entry pushed under this fragment's hashCode when a brand was opened.
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(hashCode());
    }

    @Override
    protected void onResumeFromBackground() {
        // The presenter check covers calls before initViews; the flag covers calls before the
        // first initData.
        if (carLibraryPresenter != null && dataAlreadyInit) {
            carLibraryPresenter.getFloatAd();
        }
    }

    @Override
    protected void initData() {
        dataAlreadyInit = true;
        carLibraryPresenter.getFloatAd();
        brandListPresenter.getBrandList();
    }

    @Override
    public String getStatName() {
        return "首页-车型库";
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> events) {
        super.onPrepareEvents(events);
        events.add(PriceRangeChangeEvent.class);
        events.add(HistoryCountChangeEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);
        if(event instanceof PriceRangeChangeEvent){
            // The header receives the range key and reloads its tags and descriptions. The
            // hot-sale view receives min and max times 10000L, so min 10 and max 20 become 100000
            // and 200000, computed as long.
            PriceRange range = ((PriceRangeChangeEvent) event).priceRange;
            // Either view is null until its row has been bound; the event is then not applied to
            // that view.
            if(getHeaderView() != null && range!=null){
                getHeaderView().updateTagConditionAndFunc(range.toKey());
            }
            if(getHotSaleView() != null && range!=null){
                getHotSaleView().updateHotSaleBrand(range.getMin() * 10000L, range.getMax() * 10000L);
            }
        }else if(event instanceof HistoryCountChangeEvent){
            if(getHeaderView() != null){
                getHeaderView().updateBrowseHistory();
            }
        }
    }

    /**
     * Returns the cached header if there is one. Otherwise it asks the recycler view for the
     * holder at adapter position 0, which exists only while that row is laid out, and caches the
     * header once found. The result stays null until then.
     */
    public CarLibraryHeaderView getHeaderView() {
        if (this.headerView != null) {
            return this.headerView;
        }
        RecyclerView.ViewHolder viewHolder = brandRecyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder instanceof CarLibraryBrandAdapter.SpecialHeaderItemViewHolder) {
            if (headerView == null) {
                this.headerView = ((CarLibraryBrandAdapter.SpecialHeaderItemViewHolder) viewHolder).getHeaderView();
            }
        }
        return this.headerView;
    }

    /**
     * Same lookup as getHeaderView, but for the hot-sale holder at adapter position 1.
     */
    public CarLibraryHotSaleView getHotSaleView() {
        if (this.hotSaleView != null) {
            return this.hotSaleView;
        }
        RecyclerView.ViewHolder viewHolder = brandRecyclerView.findViewHolderForAdapterPosition(1);
        if (viewHolder instanceof CarLibraryBrandAdapter.HotSaleItemViewHolder) {
            if (hotSaleView == null) {
                this.hotSaleView = ((CarLibraryBrandAdapter.HotSaleItemViewHolder) viewHolder).getHotSaleView();
            }
        }
        return this.hotSaleView;
    }

    @Override
    public void updateBrandList(List<BrandGroupEntity> brandGroupList) {
        // A null or empty result leaves the adapter and the index bar as they are.
        if (CollectionUtils.isEmpty(brandGroupList)) {
            return;
        }
        // The letter list starts with the two fixed entries; the entity list reserves one extra
        // slot for the optional top-entrance group.
        List<String> letterStringList = new ArrayList<>(CollectionUtils.size(brandGroupList) + 2);
        List<BrandGroupEntity> entityList = new ArrayList<>(CollectionUtils.size(brandGroupList) + 1);
        letterStringList.add("选");
        letterStringList.add("热");
        topEntranceList = RemoteConfigValueProvider.getInstance().getCarLibTopEntrance();
        // When entrances exist, "#" and its synthetic group are added before the real groups so
        // letters and groups stay in the same order. For example, two entrances plus groups A and
        // B give the letters 选 热 # A B and the entities #-group, A, B.
        if (CollectionUtils.isNotEmpty(topEntranceList)) {
            letterStringList.add("#");
            entityList.add(getTopEntranceConfig(topEntranceList));
        }
        for (int i = 0; i < brandGroupList.size(); i++) {
            letterStringList.add(brandGroupList.get(i).getGroupName());
        }

        if(CollectionUtils.isNotEmpty(brandGroupList))
            entityList.addAll(brandGroupList);
        // The adapter receives only the groups, while the index bar receives all the letters,
        // including the two fixed ones.
        brandAdapter.setItemList(entityList);
        brandAdapter.notifyDataSetChange();
        letterIndexBar.setLetterIdxData(letterStringList);
    }

    /**
     * Builds a synthetic "#" group with one BrandEntity per config entry: the title becomes the
     * name, the description goes into the country field and the icon becomes the logo. Ids run -2,
     * -3, -4 for the first three entries.
     */
    private BrandGroupEntity getTopEntranceConfig(List<CarLibTopEntranceConfigEntity> topEntrances) {
        BrandGroupEntity headerEntity = new BrandGroupEntity();
        List<BrandEntity> brandEntityList = new ArrayList<>();
        headerEntity.setGroupId("#");
        headerEntity.setGroupName("#");
        for (int i = 0; i < topEntrances.size(); i++) {
            BrandEntity e = new BrandEntity();
            e.setId(-2 - i); // ps. 因为是根据[ID]来判断是否是顶部特殊入口的，因此，这里ID应为负数
            e.setName(topEntrances.get(i).getTitle());
            e.setCountry(topEntrances.get(i).getDescription());
            e.setLogoUrl(topEntrances.get(i).getIconUrl());
            brandEntityList.add(e);
        }
        headerEntity.setBrandList(brandEntityList);
        return headerEntity;
    }

    /**
     * No loading indicator is shown for either presenter.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * mFloatAdLayout is null if the ad result arrives before initViews.
     */
    @Override
    public void onGetFloatAd(AdItemHandler adItemHandler) {
        if (mFloatAdLayout != null) {
            mFloatAdLayout.setAdItem(adItemHandler);
        }
    }

    @Override
    public void hasNotFloatAd() {
        if (mFloatAdLayout != null) {
            mFloatAdLayout.hasNotAd();
        }
    }

    /**
     * Statistics hooks: the page is counted as a view-pager page with a fixed page id.
     */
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
        return "10020";
    }
}
