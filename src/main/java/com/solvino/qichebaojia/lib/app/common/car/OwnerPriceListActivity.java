/*
 * Shows what owners paid for one car model or a whole serial, grouped into city sections in a
 * pinned-header list, with a summary header, a dealer-price bar and a city picker. Loading starts
 * in initData: the presenter fetches nearby cities, the dealer price and the summary, and the
 * nearby-city callback issues the owner-price request. onGetOwnerPriceList then fills a section or
 * chains a second request for the nationwide code before redrawing. groupList, nearByCityList,
 * cityMap, requestDataCityCode and orderType are the state the callbacks share.
 * requestDataCityCode must be set before every presenter list call, because the result callbacks
 * read it to pick the target section.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import navigation.UrlRouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.askfloorprice.AskPriceActivity;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.car.presenter.OwnerPriceListPresenter;
import com.solvino.qichebaojia.lib.app.common.car.view.IOwnerPriceListView;
import com.solvino.qichebaojia.lib.app.common.car.widget.CarPriceCurrentHeaderLayout;
import com.solvino.qichebaojia.lib.app.common.car.widget.CarPriceSortLayout;
import com.solvino.qichebaojia.lib.app.common.car.widget.OwnerPriceSummaryLayout;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarOwnerPriceSummaryEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerDealPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceCarGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceNearByCityEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceSortSectionEntity;
import com.solvino.qichebaojia.lib.model.entity.PopDirectionEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.PopupWindowUtil;
import com.solvino.qichebaojia.lib.widget.AbsListViewScrollDetector;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车主报价列表页
 */
public class OwnerPriceListActivity extends BaseActivity implements View.OnClickListener, OnOwnerPriceListener, OwnerPriceCarListFragment.OnSelectCarListener, IOwnerPriceListView, CarPriceSortLayout.OnSortClickListener {

    /**
     * Request code for the city picker; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_CODE_LOCATION = 1;

    private static final String EXTRA_CAR = "car";
    private static final String EXTRA_SERIAL = "serial";
    /**
     * Code of the nationwide section. onGetOwnerPriceList chains requests to it and also routes
     * nearby-city results into the section that carries it.
     */
    private static final String wholeCountryCode = "000000";
    private static final String wholeCountryName = "全国";
    private TextView tvMenuLocation;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private OwnerPriceSummaryLayout layoutSummary;
    private Toolbar toolbar;
    private ImageView ivBack;
    private StateLayout loadView;
    private View vPublish;
    private PinnedHeaderListView multiTypeListView;

    private CarPriceCurrentHeaderLayout currentHeader;
    private OwnerPriceMultiTypeAdapter multiAdapter;

    private OwnerPriceListPresenter presenter;

    /**
     * The model whose prices are listed; onSelectCar replaces it. A non-positive id is treated as
     * serial-wide: initData loads no summary, and the dealer-price button asks for the serial
     * price.
     */
    private CarEntity car;

    private LoadMoreView loadMoreView;
    /**
     * True only while a positive dealer price is shown; it gates the scroll-driven show and hide
     * of the price bar.
     */
    private boolean readyToShowAskPrice;
    private View layoutCheckPrice;
    private TextView tvReferencePrice;
    private TextView tvDiscount;
    private TextView tvCheckDealPrice;

    private List<OwnerPriceCarGroupEntity> carList;

    private SerialEntity serial;
    /**
     * Maps a city code to the name used as a new section's title. initViews seeds it with the
     * current city and 全国, and onGetNearByCitySuccess adds the nearby cities.
     */
    private HashMap<String, String> cityMap = new HashMap<>();
    /**
     * City picked on the area picker. requestDataCityCode is the city of the list request in
     * flight; it moves to the nationwide code or a tapped nearby city while this field stays put.
     */
    private String currentCityCode;
    private String requestDataCityCode;
    /**
     * Filled by onGetNearByCitySuccess and handed by reference to each new section entity;
     * isNearByCity searches it.
     */
    private List<OwnerPriceNearByCityEntity> nearByCityList = new ArrayList<>();
    /**
     * Sort value sent with each list request; resetStatus sets it back to 1 together with the
     * first sort text and position 0.
     */
    private int orderType = 1;
    private boolean needInvoice = false;
    private PopupWindow mPopupWindow;

    /**
     * Sections in display order. The list is handed to the adapter at construction and changed in
     * place, and notifyDataSetChanged follows each change.
     */
    private List<OwnerPriceGroupEntity> groupList = new ArrayList<>();

    /**
     * Does nothing when carEntity is null. FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity
     * context, because Android requires it when starting an activity from one.
     */
    public static void launch(Context context, CarEntity carEntity) {
        if (carEntity != null) {
            Intent intent = new Intent(context, OwnerPriceListActivity.class);
            intent.putExtra(EXTRA_CAR, carEntity);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Same as the two-argument launch, and also puts the serial extra when it is non-null.
     */
    public static void launch(Context context, CarEntity carEntity, SerialEntity serialEntity) {
        if (carEntity != null) {
            Intent intent = new Intent(context, OwnerPriceListActivity.class);
            intent.putExtra(EXTRA_CAR, carEntity);
            if (serialEntity != null) {
                intent.putExtra(EXTRA_SERIAL, serialEntity);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__owner_price_list_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // Later methods call car's getters without null checks, so a missing extra is sent to
        // argumentsInvalid.
        car = (CarEntity) bundle.getSerializable(EXTRA_CAR);
        if (car == null) {
            // 没有传入car时保护一下
            argumentsInvalid();
        }
        serial = (SerialEntity) bundle.getSerializable(EXTRA_SERIAL);
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle("车主价格");
        // Both city codes start at the current area, and cityMap gets names for it and for the
        // nationwide code so the first sections can be titled.
        currentCityCode = AreaContext.getInstance().getCurrentAreaCode();
        cityMap.put(currentCityCode, AreaContext.formatAreaName(AreaContext.getInstance().getCurrentAreaName()));
        cityMap.put(wholeCountryCode, wholeCountryName);
        requestDataCityCode = currentCityCode;
        // 绑定view
        {
            toolbar = findViewById(R.id.owner_price_list_toolbar);
            ivBack = toolbar.findViewById(R.id.iv_owner_price_list_navigation_button);
            tvTitle = toolbar.findViewById(R.id.tv_owner_price_list_title);
            tvSubTitle = toolbar.findViewById(R.id.tv_owner_price_list_sub_title);
            tvMenuLocation = toolbar.findViewById(R.id.tv_owner_price_list_menu_location);
            layoutSummary = new OwnerPriceSummaryLayout(this);
            loadView = (StateLayout) findViewById(R.id.layout_owner_price_list_load_view);
            vPublish = findViewById(R.id.iv_owner_price_publish);
            multiTypeListView = findViewById(R.id.owner_price_car_list);
            currentHeader = findViewById(R.id.current_city_header);
            currentHeader.setOnItemClickListener(this);
            layoutSummary = new OwnerPriceSummaryLayout(this);
            //多类型
            multiAdapter = new OwnerPriceMultiTypeAdapter(this, groupList, currentHeader, this);
            multiTypeListView.setPinHeaders(false);
            multiTypeListView.setAdapter(multiAdapter);
            multiTypeListView.setOnScrollListener(loadMoreView);
            layoutCheckPrice = findViewById(R.id.layout_check_deal_price);
            tvReferencePrice = (TextView) findViewById(R.id.tv_reference_price);
            tvDiscount = (TextView) findViewById(R.id.tv_discount);
            tvCheckDealPrice = (TextView) findViewById(R.id.tv_check_deal_price);
            // 加载更多
            loadMoreView = new LoadMoreView(this);
            loadMoreView.setLoadMoreThreshold(10);
            loadMoreView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    presenter.getMoreOwnerPriceList(car.getSerialId(), car.getId(), requestDataCityCode, currentCityCode, needInvoice, orderType);
                }
            });
            AbsListViewScrollDetector scrollListener = new AbsListViewScrollDetector() {
                @Override
                public void onViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                         int totalItemCount) {
                    if (CollectionUtils.isEmpty(groupList)) {
                        return;
                    }
                    // Rows below headerViewCount are list headers such as the summary, so the
                    // sticky header hides there. The next range covers section 0's header row plus
                    // its cars. With 1 header and 5 cars in section 0, firstVisibleItem 1 to 6
                    // shows section 0, and 7 or more shows section 1 when it exists. Only sections
                    // 0 and 1 are ever shown here.
                    int headerViewCount = multiTypeListView.getHeaderViewsCount();
                    if (firstVisibleItem < headerViewCount) {
                        currentHeader.setVisibility(View.GONE);
                    } else if (firstVisibleItem >= headerViewCount && firstVisibleItem < headerViewCount + CollectionUtils.size(groupList.get(0).getCarList()) + 1) {
                        currentHeader.setVisibility(View.VISIBLE);
                        currentHeader.update(groupList.get(0).getSectionEntity());
                    } else {
                        currentHeader.setVisibility(View.VISIBLE);
                        if (CollectionUtils.size(groupList) > 1) {
                            currentHeader.update(groupList.get(1).getSectionEntity());
                        }
                    }
                }

                @Override
                public void onScrollUp() {
                    // The price bar hides on scroll up and returns on scroll down, but only after
                    // onGetDealPrice found a positive price; otherwise it stays hidden.
                    if (readyToShowAskPrice) {
                        layoutCheckPrice.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onScrollDown() {
                    if (readyToShowAskPrice) {
                        layoutCheckPrice.setVisibility(View.VISIBLE);
                    }
                }
            };
            scrollListener.setScrollThreshold(2);
            scrollListener.setListView(multiTypeListView);
            // The detector is registered on loadMoreView rather than on the list, and
            // enableLoadMore then ties loadMoreView to the list.
            loadMoreView.addScrollListener(scrollListener);
            LoadMoreSupport.enableLoadMore(multiTypeListView, loadMoreView);
        }
        // 设置标题并绑定事件
        {
            setSupportActionBar(toolbar);
            ivBack.setOnClickListener(this);
            // The drawable is mutated before tinting, so the tint does not spread to other users
            // of the same drawable resource.
            Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.mcbd__gengduoxuanze).mutate());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.core__title_bar_text_color));
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvTitle.setText(car.getSerialName());
            // Subtitle rule: 全部车型 for the all-models entry; otherwise the year plus 款 and the name
            // when a year exists, else just the name. onSelectCar repeats the same rule.
            if (CarEntity.ALL.equals(car)) {
                tvSubTitle.setText("全部车型");
            } else if (StringUtils.isNotEmpty(car.getYear())) {
                tvSubTitle.setText(car.getYear() + "款 " + car.getName());
            } else {
                tvSubTitle.setText(car.getName());
            }
            ((View) tvTitle.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The car picker opens only after onGetCarList has delivered a non-empty list.
                    // The car-list error callbacks leave carList unchanged, and a tap does nothing
                    // while it is null or empty.
                    if (CollectionUtils.isNotEmpty(carList)) {
                        showCarList();
                    }
                }
            });

            tvMenuLocation.setText(AreaContext.formatAreaName(AreaContext.getInstance().getCurrentAreaName()));
            tvMenuLocation.setOnClickListener(this);
            loadView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Retrying from the page error state returns to the user's city and repeats
                    // both the car-list load and the full data load.
                    requestDataCityCode = currentCityCode;
                    presenter.getCarList(car.getSerialId());
                    initData();
                }
            });
            vPublish.setOnClickListener(this);
        }

        // The presenter is created after the listeners above; they only reach it when they fire.
        // getCarList runs here, separately from initData.
        presenter = new OwnerPriceListPresenter();
        presenter.setView(this);
        presenter.getCarList(car.getSerialId());
        multiTypeListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int section, int position, int parentPosition, long id) {
                // section and position index groupList and that section's car list directly.
                OwnerPriceEntity ownerPriceEntity = groupList.get(section).getCarList().get(position);
                if (ownerPriceEntity != null) {
                    UserBehaviorStatisticsUtils.onEvent(OwnerPriceListActivity.this,
                            "点击单个车主价格");
                    OwnerPriceDetailActivity.launch(OwnerPriceListActivity.this, ownerPriceEntity);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view,
                                       int parentPosition, int section, long id) {
            }

            @Override
            public void onHeaderFooterClick(AdapterView<?> parent, View view, int section, long id) {

            }
        });

        // showCarList turns swipe-back off itself; this listener turns it back on once the back
        // stack is empty again, for example after the car picker is popped.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // 如果纯在返回栈的的fragment，那么禁用SwipeBack(右滑关闭Activity)
                setSwipeBackEnabled(getSupportFragmentManager().getBackStackEntryCount() == 0);
            }
        });
    }

    @Override
    protected void initData() {
        // The loading view is shown first. Then a scroll to the top and a call to resetStatus are
        // both posted to the same view's queue, so the reset runs after the scroll.
        loadView.showLoading();
        scrollToTop(0);
        multiTypeListView.post(new Runnable() {
            @Override
            public void run() {
                resetStatus();
            }
        });
        long serialId = car.getSerialId();
        long carId = car.getId();
        // Only getNearByCity leads on to the list request, through onGetNearByCitySuccess; the
        // dealer price and the summary load on their own. A non-positive car id has no summary, so
        // the summary header is removed.
        presenter.getNearByCity(car.getSerialId(), carId);
        presenter.getDealerPrice(serialId, carId);
        if (carId > 0) {
            presenter.getCarPriceSummary(carId);
        } else {
            onNoPriceSummary();
        }
    }

    /**
     * Clears the sections and nearby cities, returns the sort to its first option, and removes the
     * summary header; onGetPriceSummary adds the header back.
     */
    private void resetStatus() {
        readyToShowAskPrice = false;
        groupList.clear();
        nearByCityList.clear();
        orderType = 1;
        multiTypeListView.removeHeaderView(layoutSummary);
        currentHeader.setSortText("购买时间从近到远");
        currentHeader.setSelectedPosition(0);
        // setSortText takes a section index, so sections 0 and 1 are reset separately.
        multiAdapter.setSortText("购买时间从近到远", 0);
        multiAdapter.setSortText("购买时间从近到远", 1);
        multiAdapter.setSelectedPosition(0);
    }

    private void scrollToTop(final int position) {

        // Posted so it runs on a later main-thread turn. The adapter is refreshed before
        // setSelection so the position applies to the current rows, with focus cleared and then
        // taken from touch around the move.
        multiTypeListView.post(new Runnable() {
            @Override
            public void run() {
                multiTypeListView.clearFocus();
                multiAdapter.notifyDataSetChanged();
                multiTypeListView.requestFocusFromTouch();
                multiTypeListView.setSelection(position);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result that carries data switches cities; every result still
        // goes on to super.
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == RESULT_OK && data != null) {
            AreaContext.handleSelectCityResult(data);
            String cityName = AreaContext.formatAreaName(AreaContext.getInstance().getCurrentAreaName());
            tvMenuLocation.setText(cityName);
            // 切换城市后，列表页还需要重新获取数据哦～
            currentCityCode = AreaContext.getInstance().getCurrentAreaCode();
            cityMap.put(currentCityCode, AreaContext.formatAreaName(AreaContext.getInstance().getCurrentAreaName()));
            requestDataCityCode = currentCityCode;
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void showCarList() {
        // The picker is added under the back-stack name "car", so Back pops it instead of closing
        // the page. commitAllowingStateLoss lets the commit go through even after the state has
        // been saved, at the cost of that state.
        OwnerPriceCarListFragment carListFragment = OwnerPriceCarListFragment.newInstance(car.getSerialName(), carList, car.getId());
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.anim.core__bottom_panel_in,
                        R.anim.core__bottom_panel_out,
                        R.anim.core__bottom_panel_in,
                        R.anim.core__bottom_panel_out)
                .add(R.id.layout_owner_price_list_frag_container, carListFragment, "car")
                .addToBackStack("car")
                .commitAllowingStateLoss();

        // Disabled right away, because the commit runs later and the back-stack listener fires
        // only once it has executed.
        setSwipeBackEnabled(false);
    }

    @Override
    public String getStatName() {
        return "车主价格列表页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public boolean isNearByCity(String cityCode) {
        // Linear search by city code; it returns false on an empty list. When the nearby call
        // returned nothing, the fallback entry makes the nationwide code count as nearby.
        boolean flag = false;
        for (int i = 0; i < nearByCityList.size(); i++) {
            if (nearByCityList.get(i).getCityCode().equals(cityCode)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    public void onGetDealPriceError(String message) {
        // A dealer-price failure hides the bar and stops scrolling from showing it again.
        readyToShowAskPrice = false;
        layoutCheckPrice.setVisibility(View.GONE);
    }

    @Override
    public void onGetDealPrice(OwnerDealPriceEntity ownerDealPriceEntity) {
        // The bar shows only for a positive price, and the drop tag only when getDecline is above
        // zero. Both amounts go through formatPriceWithOutW with 万 appended.
        if (ownerDealPriceEntity != null && ownerDealPriceEntity.getPrice() > 0) {
            readyToShowAskPrice = true;
            layoutCheckPrice.setVisibility(View.VISIBLE);
            tvReferencePrice.setText(McbdUtils.formatPriceWithOutW(ownerDealPriceEntity.getPrice()) + "万起");
            if (ownerDealPriceEntity.getDecline() > 0) {
                tvDiscount.setText("↓" + McbdUtils.formatPriceWithOutW(ownerDealPriceEntity.getDecline()) + "万");
                tvDiscount.setVisibility(View.VISIBLE);
            } else {
                tvDiscount.setVisibility(View.GONE);
            }
            tvCheckDealPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A positive model id asks for that model's price with GET_PRICE; 0 or less
                    // asks for the serial with GET_SERIAL_PRICE. The same type and ids go into the
                    // click statistic.
                    long modelId = car.getId();
                    OrderType type = modelId > 0 ? OrderType.GET_PRICE : OrderType.GET_SERIAL_PRICE;
                    AskPriceActivity.launch(OwnerPriceListActivity.this, type,
                            EntrancePage.Second.CZJG.entrancePage,
                            car.getSerialId(), modelId);
                    UserBehaviorStatisticsUtils.onEventClickInquiry(OwnerPriceListActivity.this,
                            "点击获取底价", type, car.getSerialId(),
                            modelId, 0, null, EntrancePage.Second.CZJG.entrancePage);
                }
            });
        } else {
            readyToShowAskPrice = false;
            layoutCheckPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        // Returns no properties without a car; otherwise both ids are passed to putIfGtZero.
        if (car == null) {
            return null;
        }
        PropertiesBuilder builder = new PropertiesBuilder();
        builder.putIfGtZero("seriesId", car.getSerialId());
        builder.putIfGtZero("modelId", car.getId());
        return builder.buildProperties();
    }


    @Override
    public void onGetOwnerPriceList(List<OwnerPriceEntity> ownerPriceEntities, int total, boolean hasMore) {
        // Step one: a result for a nearby city replaces the list of the section whose code is the
        // nationwide code, and that section keeps its code and name. Example: with sections [A,
        // 000000], tapping nearby city B puts B's rows into section 1.
        boolean isAddToWholeCountryList = true;
        if (isNearByCity(requestDataCityCode)) {
            for (int i = 0; i < groupList.size(); i++) {
                if (groupList.get(i).getSectionEntity().getCityCode().equals(wholeCountryCode)) {
                    isAddToWholeCountryList = false;
                    groupList.get(i).setCarList(ownerPriceEntities);
                    break;
                }
            }
        }
        // Step two runs only if step one placed nothing. The section whose code equals
        // requestDataCityCode gets its list replaced, as when an existing city is re-sorted.
        for (int i = 0; i < groupList.size(); i++) {
            if (!isAddToWholeCountryList) {
                break;
            }
            if (groupList.get(i).getSectionEntity().getCityCode().equals(requestDataCityCode)) {
                isAddToWholeCountryList = false;
                groupList.get(i).setCarList(ownerPriceEntities);
                break;
            }
        }
        // Otherwise a non-empty result becomes a new last section titled from cityMap, with its
        // index set to the size before adding. An empty result adds nothing.
        if (isAddToWholeCountryList) {
            if (CollectionUtils.isNotEmpty(ownerPriceEntities)) {
                OwnerPriceGroupEntity ownerPriceGroupEntity = new OwnerPriceGroupEntity();
                ownerPriceGroupEntity.setCarList(ownerPriceEntities);
                OwnerPriceSortSectionEntity ownerPriceSortSectionEntity = new OwnerPriceSortSectionEntity();
                ownerPriceSortSectionEntity.setCityCode(requestDataCityCode);
                ownerPriceSortSectionEntity.setCityName(cityMap.get(requestDataCityCode));
                ownerPriceSortSectionEntity.setTotal(total);
                ownerPriceSortSectionEntity.setNearByCityList(nearByCityList);
                ownerPriceGroupEntity.setSectionEntity(ownerPriceSortSectionEntity);
                ownerPriceSortSectionEntity.setSection(CollectionUtils.size(groupList));
                groupList.add(ownerPriceGroupEntity);
            }
        }
        // While a non-nearby, non-nationwide city's result still has more pages, the request is
        // re-issued for the nationwide code. The adapter, sticky header and load state are
        // refreshed only once this chain stops, so no intermediate state is drawn.
        if (hasMore && !isNearByCity(requestDataCityCode) && !wholeCountryCode.equals(requestDataCityCode)) {
            requestDataCityCode = wholeCountryCode;
            presenter.getOwnerPriceList(car.getSerialId(), car.getId(), requestDataCityCode, currentCityCode, needInvoice, orderType);
        } else {
            // Example chain: user city A is not nearby and hasMore is true, so A becomes section 0
            // and 000000 is requested. That result is appended as section 1, and the chain stops
            // because the code is nationwide. With exactly one section the sticky header is set
            // here, since the scroll detector only updates it on scroll; an empty groupList shows
            // the empty state.
            multiAdapter.notifyDataSetChanged();
            if (CollectionUtils.size(groupList) == 1) {
                currentHeader.update(groupList.get(0).getSectionEntity());
            }
            if (CollectionUtils.isEmpty(groupList)) {
                loadView.showEmpty();
            } else {
                loadView.showContent();
            }
        }
    }

    @Override
    public void onGetOwnerPriceListError(int errorCode, String message) {
        // A failed first page replaces the whole page with the error state, and its retry reloads
        // everything.
        loadView.showError();
    }

    @Override
    public void onGetOwnerPriceListNetError(String message) {
        loadView.showNetError();
    }

    /**
     * Extra pages are ignored until at least one section exists. Pages for a nearby city or the
     * nationwide code go to that city's section, and all others are appended to section 0.
     */
    @Override
    public void onGetMoreOwnerPriceList(List<OwnerPriceEntity> ownerPriceEntities, boolean hasMore) {
        if (!CollectionUtils.isEmpty(groupList)) {
            if (isNearByCity(requestDataCityCode) || wholeCountryCode.equals(requestDataCityCode)) {
                for (int i = 0; i < groupList.size(); i++) {
                    if (groupList.get(i).getSectionEntity().getCityCode().equals(requestDataCityCode)) {
                        groupList.get(i).getCarList().addAll(ownerPriceEntities);
                        break;
                    }
                }
            } else {
                groupList.get(0).getCarList().addAll(ownerPriceEntities);
            }
            // While only one section exists and the request city is not nearby, a page that
            // reports more behind it becomes a nationwide request through getOwnerPriceList. That
            // call adds the nationwide section instead of extending section 0.
            if (hasMore && !isNearByCity(requestDataCityCode) && CollectionUtils.size(groupList) <= 1) {
                requestDataCityCode = wholeCountryCode;
                presenter.getOwnerPriceList(car.getSerialId(), car.getId(), requestDataCityCode, currentCityCode, needInvoice, orderType);
            } else {
                multiAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetMoreOwnerPriceListError(int errorCode, String message) {
        // Page failures only change the footer; the sections already loaded stay.
        loadMoreView.showError();
    }

    @Override
    public void onGetMoreOwnerPriceListNetError(String message) {
        loadMoreView.showNetError();
    }

    @Override
    public void onGetCarListNetError(String message) {

    }

    @Override
    public void onGetCarListError(int errorCode, String message) {

    }

    @Override
    public void onGetCarList(List<OwnerPriceCarGroupEntity> ownerPriceCarGroupEntities) {
        // Stored only for the title-tap picker; no other shown code reads it.
        carList = ownerPriceCarGroupEntities;
    }

    @Override
    public void onGetPriceSummary(CarOwnerPriceSummaryEntity ownerPriceSummaryEntity) {
        // 先移除，避免重复添加头部摘要信息
        multiTypeListView.removeHeaderView(layoutSummary);
        layoutSummary.update(ownerPriceSummaryEntity, car);
        // Added with isSelectable false. The header count changes, and that shifts the row offsets
        // the scroll detector and scrollSticky compute.
        multiTypeListView.addHeaderView(layoutSummary, null, false);
    }

    @Override
    public void onNoPriceSummary() {
        // 没有车价概览信息时移除概览栏
        if (multiTypeListView.getHeaderViewsCount() >= 0) {
            multiTypeListView.removeHeaderView(layoutSummary);
        }
    }

    @Override
    public void onGetNearByCitySuccess(List<OwnerPriceNearByCityEntity> nearByCityEntities) {
        // Nearby city names go into cityMap so later sections for them get a title. An empty
        // answer falls back to a single nationwide entry. Either way, the first list request of a
        // load is issued here for requestDataCityCode.
        if (CollectionUtils.isNotEmpty(nearByCityEntities)) {
            for (int i = 0; i < nearByCityEntities.size(); i++) {
                cityMap.put(nearByCityEntities.get(i).getCityCode(), nearByCityEntities.get(i).getCityName());
            }
            nearByCityList.addAll(nearByCityEntities);
        } else {
            OwnerPriceNearByCityEntity nearByCityEntity = new OwnerPriceNearByCityEntity();
            nearByCityEntity.setCityName(wholeCountryName);
            nearByCityEntity.setCityCode(wholeCountryCode);
            nearByCityList.add(nearByCityEntity);
        }
        presenter.getOwnerPriceList(car.getSerialId(), car.getId(), requestDataCityCode, currentCityCode, needInvoice, orderType);
    }

    /**
     * No list request follows a failed nearby-city call. A failure shows the page's error state,
     * whose retry reloads.
     */
    @Override
    public void onGetNearByCityNetError() {
        // The network-error state's retry runs the same reload as the other error state.
        loadView.showNetError();
    }

    @Override
    public void onGetNearByCityError() {
        loadView.showError();
    }

    @Override
    public void hasMorePage(boolean hasMorePage) {
        // Passes the presenter's more-pages flag on to the load-more footer.
        loadMoreView.setHasMore(hasMorePage);
    }

    @Override
    public void onClick(View v) {
        // The location label opens the picker under REQUEST_CODE_LOCATION, and the back button
        // logs and finishes. The publish button navigates to the publish page when logged in,
        // otherwise it starts SMS login.
        if (v == tvMenuLocation) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击城市标签");
            AreaContext.startSelectCityActivityForResult(this, REQUEST_CODE_LOCATION);
        } else if (v == ivBack) {
            UserBehaviorStatisticsUtils.onEventClickBack(this);
            finish();
        } else if (v == vPublish) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击发布按钮");
            if (AccountManager.getInstance().isLogin()) {
                UrlRouter.navigate("http://car.nav.example/publish-owner-price");
            } else {
                AccountManager.getInstance().login(this, new LoginSmsModel("车主价格").setCheckType(CheckType.FALSE));
            }
        }
    }

    @Override
    public void onSelectCar(CarEntity car) {
        // Picking the car already shown does nothing. The all-models entry is rebuilt with ALL's
        // id and name but the current serial's name and id, because later requests read the serial
        // id from car.
        if (this.car == null || this.car.getId() != car.getId()) {
            // 判断全部车型
            if (CarEntity.ALL.equals(car)) {
                CarEntity carEntity = new CarEntity();
                carEntity.setId(CarEntity.ALL.getId());
                carEntity.setName(CarEntity.ALL.getName());
                carEntity.setSerialName(this.car.getSerialName());
                carEntity.setSerialId(this.car.getSerialId());
                this.car = carEntity;
                tvSubTitle.setText("全部车型");
            } else {
                this.car = car;
                if (StringUtils.isNotEmpty(this.car.getYear())) {
                    tvSubTitle.setText(this.car.getYear() + "款 " + this.car.getName());
                } else {
                    tvSubTitle.setText(this.car.getName());
                }
            }
            // The request city goes back to the current area, dropping any nearby-city or
            // nationwide choice, and the page reloads.
            requestDataCityCode = AreaContext.getInstance().getCurrentAreaCode();
            initData();
        }
    }

    @Override
    public void onCityTagClick(View clickTag, OwnerPriceNearByCityEntity nearByCity, int position) {
        // Tapping the city already requested is ignored. The tag position becomes the selection on
        // both the sticky header and the adapter, the list is requested for that city, and the
        // view scrolls to the last section. With 1 header and sections of 10 and 4 cars,
        // scrollSticky(1) lands on row 12.
        if (!requestDataCityCode.equals(nearByCity.getCityCode())) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击城市");
            currentHeader.setSelectedPosition(position);
            multiAdapter.setSelectedPosition(position);
            requestDataCityCode = nearByCity.getCityCode();
            presenter.getOwnerPriceList(car.getSerialId(), car.getId(), requestDataCityCode, currentCityCode, needInvoice, orderType);
            scrollSticky(CollectionUtils.size(groupList) - 1);
        }

    }

    @Override
    public void onHeaderSortClick(TextView clickHeaderSort, String cityCode, boolean isFromSticky, int section) {
        // Builds the sort popup anchored at the tapped label, with this activity set as its sort
        // listener.
        showPopupWindow(clickHeaderSort, cityCode, isFromSticky, section);
    }

    @Override
    public void onPopWindowSortClick(int orderType, String cityCode, String sortText, int section, boolean isFromSticky) {
        UserBehaviorStatisticsUtils.onEvent(this, "点击排序");

        // The chosen sort and city become the request state. Re-sorting section 0 while two
        // sections exist drops section 1 and resets its sort text and the city selection, so the
        // reloaded first section can chain to a fresh nationwide section.
        this.orderType = orderType;
        this.requestDataCityCode = cityCode;

        if (section == 0 && CollectionUtils.size(groupList) == 2) {
            groupList.remove(1);
            multiAdapter.setSortText("购买时间从近到远", 1);
            multiAdapter.setSelectedPosition(0);
            currentHeader.setSelectedPosition(0);
        }
        // The sort text is stored on the section entity and the adapter before the request. The
        // popup is dismissed only if it is still showing and the activity is not finishing.
        groupList.get(section).getSectionEntity().setSortText(sortText);
        multiAdapter.setSortText(sortText, section);
        presenter.getOwnerPriceList(car.getSerialId(), car.getId(), requestDataCityCode, currentCityCode, needInvoice, orderType);
        if (!isFinishing() && mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        scrollSticky(section);
    }

    private void scrollSticky(int section) {
        // Row of a section's header: the list headers plus, for each earlier section, one header
        // row and its cars. Example: 1 header and 10 cars in section 0 give row 12 for section 1.
        // A negative section, as from an empty groupList, skips scrolling.
        if (section >= 0) {
            int position = 0;
            position += multiTypeListView.getHeaderViewsCount();
            for (int i = 1; i <= section; i++) {
                position += 1 + CollectionUtils.size(groupList.get(i - 1).getCarList());
            }
            scrollToTop(position);
        }
    }

    private void showPopupWindow(TextView anchorView, String cityCode, boolean isFromSticky, int section) {
        CarPriceSortLayout sortLayout = new CarPriceSortLayout(this);
        sortLayout.setOnSortClickListener(this);
        sortLayout.isFromSticky(isFromSticky);
        sortLayout.setPopCityCode(cityCode);
        sortLayout.setAnchorView(anchorView);
        sortLayout.setSection(section);
        // A focusable popup sized to its content. The background drawable is what older
        // PopupWindow versions need before outside taps or Back dismiss it.
        mPopupWindow = new PopupWindow(sortLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // calculatePopWindowPos gives the window position and whether the popup opens upward, so
        // the layout background can switch direction. x is moved 20 px to the left before showing.
        PopDirectionEntity popDirectionEntity = PopupWindowUtil.calculatePopWindowPos(anchorView, sortLayout);
        final int[] windowPos = popDirectionEntity.getWindowPos();
        sortLayout.changeBackgroundDirection(popDirectionEntity.isNeedShowUp());
        windowPos[0] = windowPos[0] - 20;
        mPopupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);
    }
}
