/*
 * Shows a paged, filterable list of cars for sale. The filter lives in currentFilter.filterParam,
 * and every change to it, from tabs, quick-select, search, picker results, sale-rank clicks,
 * broadcasts or a city change, ends in refreshIfReady. That call runs initData, which reloads the
 * first page, the result count, the installment brands, the subscription list and, for price-only
 * filters, the sale ranking. Five presenters report back through the view interfaces implemented
 * here, and their callbacks splice header, ad, installment, find-car and load-more rows into one
 * adapter list. A touch interceptor drags the list down to reveal the quick-select panel when the
 * list is at its top.
 */
package cn.callalin.drunkremind.android.lib.buycar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import navigation.UrlRouter;
import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.android.optimus.lib.views.TabView;
import cn.callalin.android.select.car.library.AscSelectCarParam;
import cn.callalin.android.select.car.library.AscSelectCarResult;
import cn.callalin.android.select.car.library.AscSelectCarLauncher;
import cn.callalin.android.select.car.library.model.entity.AscBrandEntity;
import cn.callalin.android.select.car.library.model.entity.AscSerialEntity;
import cn.callalin.android.selectcity.OnCityChangedListener;
import cn.callalin.android.selectcity.SelectCityManager;
import cn.callalin.android.selectcity.SelectCityStartupActivity;
import cn.callalin.drunkremind.android.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import cn.callalin.drunkremind.android.lib.buycar.presenter.BuyCarFilterPresenter;
import cn.callalin.drunkremind.android.lib.buycar.presenter.BuyCarListFilterPresenter;
import cn.callalin.drunkremind.android.lib.buycar.presenter.StageSalePresenter;
import cn.callalin.drunkremind.android.lib.buycar.presenter.SubscribeListPresenter;
import cn.callalin.drunkremind.android.lib.buycar.presenter.SubscribePresenter;
import cn.callalin.drunkremind.android.lib.compare.CompareActivity;
import cn.callalin.drunkremind.android.lib.compare.CarCompareManager;
import cn.callalin.drunkremind.android.lib.homepage.CarInfoBinder;
import cn.callalin.drunkremind.android.lib.homepage.StageSaleItem;
import cn.callalin.drunkremind.android.lib.model.entity.BuyCarListFirstAdItem;
import cn.callalin.drunkremind.android.lib.model.entity.FindCarItem;
import cn.callalin.drunkremind.android.lib.model.entity.FindCarPlaceholder;
import cn.callalin.drunkremind.android.lib.model.entity.SeriesSaleRankEntity;
import cn.callalin.drunkremind.android.lib.stagesale.StageSaleActivity;
import cn.callalin.drunkremind.android.lib.widget.CompareButton;
import cn.callalin.drunkremind.android.model.CarBrandInfo;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.CarSearchSerial;
import cn.callalin.drunkremind.android.model.CarSubscribe;
import cn.callalin.drunkremind.android.ui.CityManager;
import cn.callalin.drunkremind.android.ui.DnaSettings;
import cn.callalin.drunkremind.android.ui.buycar.CarSerialListActivity;
import cn.callalin.drunkremind.android.utils.LoginHelper;
import cn.callalin.drunkremind.android.utils.ToastUtils2;
import cn.callalin.drunkremind.android.utils.UrlParamUtils;

import util.BuyCarCache;
import app.buycar.util.CarPageUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import optimusutils.CarFilterCache;
import statistics.EventStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

import buycarview.BuyCarFilterView;
import buycarview.BuyCarListView;
import buycarview.SubscribeListView;
import buycarview.SubscribeView;
import buycarview.StageSaleView;
import service.BuyCarFilterService;
import service.BuyCarListService;
import service.StageSaleService;
import service.SubscribeListService;
import service.SubscribeService;
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreItem;
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreViewBinder;

/**
 * 买车列表
 */
public class BuyCarListFragment extends BaseFragment implements TabView.OnTabChangeListener,
        BuyCarCallback, Observer, BuyCarFilterView,
        BuyCarListView, SubscribeView, StageSaleView {
    private static final String TAG = BuyCarListFragment.class.getSimpleName();
    /**
     * Log tag used by every debug line in the touch-interception path, so that drag handling can
     * be followed on its own in the log.
     */
    public static final String TOUCH_LOG_TAG = "fragment列表事件拦截滑动";
    /**
     * Request codes that onActivityResult dispatches on. REQUEST_LOGIN is also handed to the login
     * helper, and accountReceiver reads it back from the login broadcast's extra data to tell a
     * login started by the subscribe button from any other login.
     */
    private static final int REQUEST_SELECT_CITY = 1;
    private static final int REQUEST_CAR_SERIAL = 152;
    private static final int REQUEST_LOGIN = 153;
    private static final int REQUEST_SELECT_CAR = 256;

    /**
     * Argument keys written by the static factories and read back in initVariables. The city code
     * and city name are always stored together or not at all.
     */
    private static final String EXTRA_INITIAL_PARAM = "initial_param";
    private static final String EXTRA_CITY_CODE = "city_code";
    private static final String CITY_NAME_KEY = "city_name";
    public static final String EXTRA_SHOW_FILTER_TAB = "show_filter_tab";
    /**
     * Indexes of the four filterTabs tabs, in display order. The factories and onFilterDispatched
     * accept only values from TAB_SORT through TAB_FILTER, and onTabChanged switches on exactly
     * these four.
     */
    public static final int TAB_SORT = 0;
    public static final int TAB_BRAND = 1;
    public static final int TAB_PRICE = 2;
    public static final int TAB_FILTER = 3;

    /**
     * Size of the most recent non-empty first page. An empty page leaves the old value in place.
     * insertDownPaymentItem places the installment row only when this is at least 10.
     */
    private int carCount = 0;
    /**
     * adapter backs the main car list. emptyAdapter backs the list inside the empty-state page and
     * only ever holds the current-filter header. Both register the same CurrentFilterBinder, so
     * the header looks the same in either place.
     */
    private MultiTypeAdapter adapter;
    private MultiTypeAdapter emptyAdapter;
    private RecyclerView emptyRecyclerView;
    private View emptyView;
    private QuickSelectFragment filterFragment;
    private TextView helpFindCarText;
    private TextView tvLocation, integrationLocationTv;
    /**
     * Set from CarPageUtils in initViews. It decides whether the integration location label and
     * back arrow are shown, or the plain location label and layout toggle, and which label later
     * city changes update.
     */
    private boolean isTablet;

    /**
     * Mirrors changeListLayoutToggle. The CarInfo linker reads it on every bind, so flipping it
     * and calling notifyDataSetChanged switches all car rows between the two binders.
     */
    private boolean smallImageMode;
    private ToggleButton changeListLayoutToggle;



    private RecyclerView recyclerView;
    private View quickSelectContainer;
    private View filterContainer;
    private LinearLayoutManager linearLayoutManager;
    private TextView tvCount;
    private BuyCarListFilterPresenter listFilterPresenter;
    private BuyCarFilterPresenter filterPresenter;
    private StageSalePresenter stageSalePresenter;
    private SubscribePresenter subscribePresenter;
    private SubscribeListPresenter subscribeListPresenter;

    private TabView filterTabs;

    /**
     * Single header item that is shared by both adapters. Besides the active filterParam it
     * carries the subscription list and city code that the header binder reads. Callbacks find it
     * with indexOf to position the sale-rank and ad rows after it.
     */
    private final CurrentFilterItem currentFilter = new CurrentFilterItem();
    /**
     * Sale-ranking row. It is reset in initData and filled by onGetSaleRank, and it appears in the
     * list only while hasData() is true.
     */
    private final SaleRankItem saleRankItem = new SaleRankItem();
    /**
     * Installment row. initData sets it to null so that a result from an earlier filter is never
     * re-inserted into a new page. onGetDownPayment recreates it.
     */
    private StageSaleItem downPaymentItem;
    private BuyCarListFirstAdItem adItem;
    private FindCarPlaceholder findCarPlaceholder;
    private FindCarItem findCarItem;
    /**
     * The one load-more footer instance. Its state and hasMore flag are changed in place, and its
     * row is found again with indexOf before each notifyItemChanged.
     */
    private LoadMoreItem loadMoreItem = new LoadMoreItem();
    /**
     * Becomes true only at the end of initViews. Until then refreshIfReady, onFilterDispatched and
     * parts of accountReceiver do nothing.
     */
    private boolean viewReady;
    private String cityCode;
    private String cityName;
    /**
     * Set when a login that was started for subscribing completes. The next subscription-list
     * result then subscribes the current filter and clears the flag, so the subscription happens
     * after the user's existing subscriptions are known.
     */
    private boolean pendingSubscribe = false;
    /**
     * Label count reported by the header binder. dnaReceiver replaces the filter with the saved
     * price range only while this is 0.
     */
    private int filterLabelCount = 0;
    /**
     * Tab to open shortly after the view is built, taken from the arguments. The value -1 means
     * none.
     */
    private int initialFilterTab = -1;
    private View stageSaleEntry;
    private ImageView ivBack;
    private LinearLayout searchLayout;
    private CompareButton compareButton;

    public static BuyCarListFragment newDefaultInstance() {
        return new BuyCarListFragment();
    }

    /**
     * Builds the arguments bundle. A null filter is left out, and the city is stored only when
     * both code and name are non-empty, so an incomplete city falls back to the user's city in
     * initLocationViews.
     */
    public static BuyCarListFragment newInstance(FilterParam filterParam, String cityCode, String cityName) {
        Bundle bundle = new Bundle();
        if (filterParam != null) {
            bundle.putParcelable(EXTRA_INITIAL_PARAM, filterParam);
        }
        if (StringUtils.isNotEmpty(cityCode) && StringUtils.isNotEmpty(cityName)) {
            bundle.putString(EXTRA_CITY_CODE, cityCode);
            bundle.putString(CITY_NAME_KEY, cityName);
        }
        BuyCarListFragment fragment = new BuyCarListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstance but also records a tab to open. Tab indexes outside TAB_SORT through
     * TAB_FILTER are not stored, so initVariables reads -1 for them.
     */
    public static BuyCarListFragment newInstanceWithTab(FilterParam filterParam, int tabIndex, String cityCode, String cityName) {
        Bundle bundle = new Bundle();
        if (filterParam != null) {
            bundle.putParcelable(EXTRA_INITIAL_PARAM, filterParam);
        }
        if (tabIndex >= TAB_SORT && tabIndex <= TAB_FILTER) {
            bundle.putInt(EXTRA_SHOW_FILTER_TAB, tabIndex);
        }
        if (StringUtils.isNotEmpty(cityCode) && StringUtils.isNotEmpty(cityName)) {
            bundle.putString(EXTRA_CITY_CODE, cityCode);
            bundle.putString(CITY_NAME_KEY, cityName);
        }
        BuyCarListFragment fragment = new BuyCarListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces the whole filter. Before the view is ready, the value is only stored and initData
     * picks it up on its first run. Afterwards the list reloads at once.
     */
    public void applyFilterParam(FilterParam filterParam) {
        currentFilter.filterParam = filterParam;
        refreshIfReady();
    }

    /**
     * 应用派发来的筛选参数并按需切换到指定的筛选条件index
     * @param filterParam 筛选条件参数
     * @param tabIndex 筛选条件 index
     */
    @Override
    public void onFilterDispatched(FilterParam filterParam, int tabIndex) {
        // A filter dispatched before initViews finishes is dropped entirely, not queued. Only
        // applyFilterParam stores a filter early.
        if (!viewReady) {
            return;
        }
        applyFilterParam(filterParam);
        // The tab is switched after the filter is applied, so a panel opened by the tab change is
        // built from the new filterParam.
        if(tabIndex >= TAB_SORT && tabIndex <= TAB_FILTER){
            filterTabs.setCurrentTab(tabIndex);
        }
    }

    @Override
    public void initVariables(Bundle bundle) {
        // The filter and the city from the arguments override the field defaults only when
        // present. A half-given city (code without name, or the reverse) is ignored here as well.
        FilterParam filterParam = bundle.getParcelable(EXTRA_INITIAL_PARAM);
        String cityCode = bundle.getString(EXTRA_CITY_CODE);
        String cityName = bundle.getString(CITY_NAME_KEY);
        if (filterParam != null) {
            currentFilter.filterParam = filterParam;
        }
        if (StringUtils.isNotEmpty(cityCode) && StringUtils.isNotEmpty(cityName)) {
            this.cityCode = cityCode;
            this.cityName = cityName;
        }
        // Defaults to -1 when the key is missing, which includes any out-of-range tab that the
        // factory refused to store.
        this.initialFilterTab = bundle.getInt(EXTRA_SHOW_FILTER_TAB, -1);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Computed before initLocationViews, which needs it to choose which location widgets are
        // visible.
        isTablet = CarPageUtils.isOutsideDrunkRemindApp(getActivity());
        View fragmentBuyCarList = inflater.inflate(R.layout.optimus__buy_car_list_fragment, container, false);
        tvLocation = (TextView) fragmentBuyCarList.findViewById(R.id.location_tv);
        integrationLocationTv = (TextView) fragmentBuyCarList.findViewById(R.id.intergartion_location_tv);
        ivBack = (ImageView) fragmentBuyCarList.findViewById(R.id.back_iv);
        changeListLayoutToggle = (ToggleButton) fragmentBuyCarList.findViewById(R.id.change_list_layout_tb);
        searchLayout = (LinearLayout) fragmentBuyCarList.findViewById(R.id.search_ll);
        compareButton = (CompareButton) fragmentBuyCarList.findViewById(R.id.layout_buy_car_list_compare);
        compareButton.setIconColor(Color.parseColor("#333333"));
        initLocationViews();
        tvCount = (TextView) fragmentBuyCarList.findViewById(R.id.count_tv);
        filterTabs = (TabView) fragmentBuyCarList.findViewById(R.id.filter_tabs_tabview);
        filterTabs.setOnTabChangeListener(this);
        // Runs before any presenter exists. It guarantees that filterParam is non-null and carries
        // an order, and it labels the sort tab with that order.
        syncOrderTab();
        quickSelectContainer = fragmentBuyCarList.findViewById(R.id.quick_select_container);
        filterContainer = fragmentBuyCarList.findViewById(R.id.filter_container_rl);

        // 空状态提示页
        loadView = (StateLayout) fragmentBuyCarList.findViewById(R.id.load_view);
        // Retry on the error or empty page hides the quick-select panel and reloads from scratch.
        // onGetCarInfoList makes the panel visible again once a non-empty page arrives.
        loadView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                quickSelectContainer.setVisibility(View.INVISIBLE);
                initData();
            }
        });

        // The empty-state layout has its own RecyclerView. onGetCarInfoList fills it with the
        // filter header, so the user can still see and edit the filter when nothing matches.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.optimus__buy_car_list_empty_layout, loadView, false);
        emptyRecyclerView = (RecyclerView) emptyView.findViewById(R.id.empty_recyclerView);
        helpFindCarText = (TextView) emptyView.findViewById(R.id.tv_help_find_car);
        helpFindCarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.onEvent(CallalinConfig.getContext(),
                        "ershouche-6", "点击 买车列表-帮我找车");
                UrlRouter.openUrl(CallalinConfig.getContext(),
                        "http://share.m.example/activity.example/ershouche-helpme?shareProduct=ershouche&shareKey=ershouche-helpme&placeKey=ershouche-helpme"
                );
            }
        });
        loadView.setEmptyView(emptyView);

        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyAdapter = new MultiTypeAdapter();
        emptyRecyclerView.setAdapter(emptyAdapter);

        // 车源列表
        recyclerView = (RecyclerView) fragmentBuyCarList.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        stageSaleEntry = fragmentBuyCarList.findViewById(R.id.iv_buy_car_list_stage_sale);
        // Opens the installment screen pre-filtered by the current brand and series. Each is
        // passed only when its id is positive and its name is non-empty, otherwise null is passed
        // for it.
        stageSaleEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //透传筛选参数
                AscBrandEntity brand = null;
                AscSerialEntity serial = null;
                FilterParam filterParam = currentFilter.filterParam;
                if (filterParam != null) {
                    //过滤车型
                    if (filterParam.getBrandId() > 0 && StringUtils.isNotEmpty(filterParam.getBrandName())) {
                        brand = new AscBrandEntity();
                        brand.setId(filterParam.getBrandId());
                        brand.setName(filterParam.getBrandName());
                    }
                    if (filterParam.getSeriesId() > 0 && StringUtils.isNotEmpty(filterParam.getSeriesName())) {
                        serial = new AscSerialEntity();
                        serial.setId(filterParam.getSeriesId());
                        serial.setName(filterParam.getSeriesName());
                    }
                }
                StageSaleActivity.start3(v.getContext(), brand, serial);
                EventStatistics.onEvent(getContext(),"ershouche-6", "点击 分期购浮标入口");
            }
        });

        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        // Prefetches the next page when scrolling stops within four rows of the end. For example,
        // with 24 rows and the last visible row at position 20, 20 + 4 >= 24 triggers a load.
        // Nothing happens while scrolling or when the footer reports canLoadMore() as false.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (linearLayoutManager == null || adapter == null) {
                    return;
                }
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (newState != RecyclerView.SCROLL_STATE_IDLE || !loadMoreItem.canLoadMore())
                    return;
                // 滑动到底部提前开始加载更多
                if (lastVisibleItem + 4 >= adapter.getItemCount()) {
                    // The footer is switched to loading before the request is sent, so the spinner
                    // shows immediately and canLoadMore can block another request while this one
                    // is pending.
                    loadMoreItem.setState(StateLayout.STATE_LOADING);
                    int index = adapter.getItems().indexOf(loadMoreItem);
                    if (index >= 0) {
                        adapter.notifyItemChanged(index);
                    }
                    listFilterPresenter.loadNextPage(currentFilter.filterParam, cityCode);
                }
            }
        });
        registerItemTypes();

        // The quick-select panel is a child fragment placed in quickSelectContainer behind the
        // list. The listener below turns a quick choice into a brand-new filter holding only that
        // one condition.
        filterFragment = new QuickSelectFragment();
        getChildFragmentManager().beginTransaction()
                .replace(quickSelectContainer.getId(), filterFragment, null)
                .hide(filterFragment)
                .show(filterFragment)
                .commitAllowingStateLoss();
        filterFragment.setListener(new QuickSelectFragment.Listener() {
            @Override
            public void onPriceSelected(int groupPosition, Range range) {
                EventStatistics.onEvent(getActivity(), "ershouche-6",
                        "点击 快速选车-" + DnaSettings.getInstance(getActivity()).getRangeDescription(range));
                // Collapses the dragged-down list back over the panel before reloading, so the new
                // results come into view.
                animateLoadView(false, new DecelerateInterpolator(4));
                currentFilter.filterParam = new FilterParam();
                currentFilter.filterParam.setMinPrice(range.from);
                currentFilter.filterParam.setMaxPrice(range.to);
                refreshIfReady();
            }

            @Override
            public void onLabelSelected(int groupPosition, FilterItem item) {
                EventStatistics.onEvent(getActivity(), "ershouche-6",
                        "点击 快速选车-" + item.getName());
                animateLoadView(false, new DecelerateInterpolator(4));
                currentFilter.filterParam = new FilterParam();
                List<String> labelArray = new ArrayList<String>();
                labelArray.add(item.getParam());
                currentFilter.filterParam.setLabel(labelArray);
                refreshIfReady();
            }

            @Override
            public void onBrandSelected(int groupPosition, CarBrandInfo brandInfo) {
                EventStatistics.onEvent(getActivity(), "ershouche-6",
                        "点击 快速选车-" + brandInfo.brandName);
                // The chosen brand is also stored through CarFilterCache before the filter is
                // rebuilt around it.
                CarFilterCache.addBrand(brandInfo);
                animateLoadView(false, new DecelerateInterpolator(4));
                currentFilter.filterParam = new FilterParam();
                currentFilter.filterParam.setBrandId(brandInfo.brand);
                currentFilter.filterParam.setBrandName(brandInfo.brandName);
                refreshIfReady();
            }
        });

        // Each presenter gets its own service and reports to this fragment. The subscription-list
        // presenter instead reports to the anonymous view below, which handles only the first-page
        // result.
        listFilterPresenter = new BuyCarListFilterPresenter(new BuyCarListService());
        listFilterPresenter.attachView(this);
        filterPresenter = new BuyCarFilterPresenter(new BuyCarFilterService());
        filterPresenter.attachView(this);
        stageSalePresenter = new StageSalePresenter(new StageSaleService());
        stageSalePresenter.attachView(this);
        subscribePresenter = new SubscribePresenter(new SubscribeService());
        subscribePresenter.attachView(this);
        subscribeListPresenter = new SubscribeListPresenter(new SubscribeListService());
        subscribeListPresenter.attachView(new SubscribeListView() {
            @Override
            public void hasMorePage(boolean has) {

            }

            @Override
            public void onGetSubscribeList(List<CarSubscribe> subscribeList) {
                LogUtils.debug("SubscribeList", "get subscribeList");
                // Rebuilds the header's subscription list from the server. Each entry is a one-key
                // map from the city in the query to the parsed filter. Entries with an empty
                // query, no city parameter, or an unparseable filter are skipped.
                currentFilter.subscribeList.clear();
                if (CollectionUtils.isNotEmpty(subscribeList)) {
                    for (CarSubscribe carSubscribe : subscribeList) {
                        if (!StringUtils.isNotEmpty(carSubscribe.query)) {
                            continue;
                        }
                        LogUtils.debug("optimus", "subscribeInfo.query = " + carSubscribe.query);
                        String cityCode = UrlParamUtils.getParam(carSubscribe.query, "city");
                        FilterParam filterParam = FilterParam.from(carSubscribe.query, false);
                        if (StringUtils.isNotEmpty(cityCode) && filterParam != null) {
                            HashMap<String, FilterParam> subscribeListItem = new HashMap<>();
                            subscribeListItem.put(cityCode, filterParam);
                            currentFilter.subscribeList.add(subscribeListItem);
                        }
                    }
                }
                // Records which city the subscription list was loaded for, then redraws both lists
                // so the header can reflect the new list.
                currentFilter.cityCode = cityCode;
                adapter.notifyDataSetChanged();
                emptyAdapter.notifyDataSetChanged();
                // Completes a subscribe that had to wait for login. The flag is cleared first, so
                // a second list result does not subscribe again.
                if (pendingSubscribe) {
                    pendingSubscribe = false;
                    subscribeCurrentFilter();
                }
            }

            @Override
            public void onGetMoreSubscribeList(List<CarSubscribe> subscribeList) {
            }


            @Override
            public void onGetSubscribeListError(int code, String msg) {

            }


            @Override
            public void onGetSubscribeListNetError(String msg) {

            }

            @Override
            public void onGetMoreSubscribeListError(int code, String msg) {
            }

            @Override
            public void onGetMoreSubscribeListNetError(String msg) {

            }
        });

        // Tapping the area behind an open panel closes it, the same as choosing the empty tab.
        fragmentBuyCarList.findViewById(R.id.filter_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideFilterContainer();
            }
        });
        if (getActivity() != null) {
            // The settings-saved broadcast is registered on the activity, while the account,
            // subscription, favorite and history broadcasts use the app-wide
            // LocalBroadcastManager. onDestroyView unregisters each from the same source.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.callalin.android.DNA_SAVE");
            getActivity().registerReceiver(dnaReceiver, intentFilter);
            IntentFilter accountIntentFilter = new IntentFilter();
            accountIntentFilter.addAction("cn.callalin.android.optimus.subscribe.DELETE");
            accountIntentFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
            accountIntentFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
            accountIntentFilter.addAction("cn.callalin.android.favorite.ADD_SUCCESS");
            accountIntentFilter.addAction("cn.callalin.android.favorite.DELETE_SUCCESS");
            accountIntentFilter.addAction("cn.callalin.android.browsehistory.ADD_SUCCESS");
            accountIntentFilter.addAction("cn.callalin.android.browsehistory.DALETE_SUCCESS");
            LocalBroadcastManager.getInstance(CallalinConfig.getContext()).registerReceiver(accountReceiver, accountIntentFilter);
        }
        // Registered city and compare listeners stay attached until onDestroyView removes them.
        SelectCityManager.getInstance().addListener(cityChangeListener);
        findCarPlaceholder = new FindCarPlaceholder();
        getLoadView().setEmptyText("该条件下暂无车源");
        // The initial tab is opened after a 500 ms delay, and only for indexes from TAB_SORT up
        // to, but not including, TAB_FILTER.
        if (initialFilterTab >= TAB_SORT && initialFilterTab < TAB_FILTER) {
            UiThreadUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    filterTabs.setCurrentTab(initialFilterTab);
                }
            }, 500);
        }
        // Set last, so any refresh triggered while the views above were being built is ignored,
        // and the first real load comes from initData.
        viewReady = true;
        CarCompareManager.getInstance().addObserver(this);
        return fragmentBuyCarList;
    }

    /**
     * Shows the current sort option on tab 0. An empty order is replaced by the first option in
     * SortOptions and written back into the filter. A non-empty order is matched by param, and if
     * nothing matches, the tab label is left as it is.
     */
    private void syncOrderTab() {
        if (currentFilter.filterParam == null) {
            currentFilter.filterParam = new FilterParam();
        }
        if (StringUtils.isEmpty(currentFilter.filterParam.getOrder())) {
            filterTabs.setTabText(SortOptions.sortItems.get(0).getName(), 0);
            currentFilter.filterParam.setOrder(SortOptions.sortItems.get(0).getParam());
        } else {
            if (!CollectionUtils.isNotEmpty(SortOptions.sortItems)) {
                return;
            }
            for (int i = 0; i < SortOptions.sortItems.size(); i++) {
                if (currentFilter.filterParam.getOrder().equals(SortOptions.sortItems.get(i).getParam())) {
                    filterTabs.setTabText(SortOptions.sortItems.get(i).getName(), 0);
                    return;
                }
            }
        }
    }

    /**
     * Returns the sort option matching the filter's order, falling back to the first option both
     * when the order is empty and when it matches nothing. The sort panel uses it as the
     * preselected choice.
     */
    private FilterItem currentOrderItem() {
        if (currentFilter.filterParam == null) {
            currentFilter.filterParam = new FilterParam();
        }
        if (StringUtils.isEmpty(currentFilter.filterParam.getOrder())) {
            return SortOptions.sortItems.get(0);
        } else {
            for (int i = 0; i < SortOptions.sortItems.size(); i++) {
                if (currentFilter.filterParam.getOrder().equals(SortOptions.sortItems.get(i).getParam())) {
                    return SortOptions.sortItems.get(i);
                }
            }
            return SortOptions.sortItems.get(0);
        }
    }

    @Override
    protected void initData() {
        // Reloads everything for the current filter. Brand, series, labels and level are cached
        // first. The filter is then pushed to the quick-select panel, and the list, count,
        // installment, subscription and sale-rank requests are fired in turn.
        if (currentFilter.filterParam == null) {
            currentFilter.filterParam = new FilterParam();
        }
        BuyCarCache.saveBrand(currentFilter.filterParam.getBrandId(), currentFilter.filterParam.getBrandName());
        BuyCarCache.saveSeries(currentFilter.filterParam.getSeriesId(), currentFilter.filterParam.getSeriesName());
        BuyCarCache.saveLabels(currentFilter.filterParam.getLabel());
        BuyCarCache.saveLevel(currentFilter.filterParam.getLevel());

        syncOrderTab();

        filterFragment.setFilterParam(currentFilter.filterParam);
        setLoadState(1);
        showLoadView();
        listFilterPresenter.loadFirstPage(currentFilter.filterParam, cityCode);
        // Sends the current time along with the count request. onGetCount receives it back as
        // requestTime.
        filterPresenter.loadCount(currentFilter.filterParam, cityCode, System.currentTimeMillis());
        downPaymentItem = null;
        // Resets the installment row before requesting it again, so only the answer for this
        // filter can be inserted.
        loadStageSale(currentFilter.filterParam);
        refreshSubscribeList();
        // The sale-rank row is reset to the new price bounds and city with no entries. It stays
        // hidden until onGetSaleRank supplies data.
        saleRankItem.setMinPrice(currentFilter.filterParam.getMinPrice());
        saleRankItem.setMaxPrice(currentFilter.filterParam.getMaxPrice());
        saleRankItem.setCityName(cityName);
        saleRankItem.setItems(null);
        // Sale ranking is requested only when the filter has nothing but a price. Bounds are
        // scaled by 10000. The maximum is widened to long and clipped, so an open bound of
        // Integer.MAX_VALUE is sent as Integer.MAX_VALUE rather than overflowing.
        if (currentFilter.filterParam.onlyHasPrice()) {
            listFilterPresenter.loadSaleRank(
                    currentFilter.filterParam.getMinPrice() * 10000,
                    (int) Math.min((long) currentFilter.filterParam.getMaxPrice() * 10000, Integer.MAX_VALUE),
                    cityCode);
        }
    }

    /**
     * Maps the list's price filter to one of three fixed installment bands. A minimum of 12 gives
     * 15 to 100, a minimum of 5 gives 9 to 15, and anything lower, including an open minimum with
     * a set maximum, gives 1 to 9. With both bounds open, the band parameter stays unset.
     */
    private void loadStageSale(FilterParam currentFilterParam) {
        FilterParam filterParam = new FilterParam();
        if (currentFilterParam.getMinPrice() != Integer.MIN_VALUE ||
                currentFilterParam.getMaxPrice() != Integer.MAX_VALUE) {
            if (currentFilterParam.getMinPrice() >= 10) {
                filterParam.setMinPrice(15);//15万以上
                filterParam.setMaxPrice(100);
            } else if (currentFilterParam.getMinPrice() >= 3 && currentFilterParam.getMinPrice() < 10) {
                filterParam.setMinPrice(9);//9-15万
                filterParam.setMaxPrice(15);
            } else {
                filterParam.setMinPrice(1);//9万以下
                filterParam.setMaxPrice(9);
            }
        }

        stageSalePresenter.loadBrands(cityCode, filterParam);
    }

    /**
     * Subscriptions are fetched only for logged-in users. Otherwise the header keeps whatever list
     * it already had.
     */
    private void refreshSubscribeList() {
        if (AccountManager.getInstance().isLogin()) {
            subscribeListPresenter.loadFirstPage();
        }
    }

    /**
     * Single entry point for reloading after a filter or city change. Before initViews finishes it
     * does nothing, so stored values are only used by the first initData.
     */
    private void refreshIfReady() {
        if (!viewReady) {
            return;
        }
        initData();
    }

    private void initLocationViews() {
        tvLocation.setVisibility(isTablet ? View.GONE : View.VISIBLE);
        changeListLayoutToggle.setVisibility(isTablet ? View.GONE : View.VISIBLE);
        integrationLocationTv.setVisibility(isTablet ? View.VISIBLE : View.GONE);
        ivBack.setVisibility(isTablet ? View.VISIBLE : View.GONE);
        // Without a complete city from the arguments, the user's saved city is used. If no city
        // has ever been selected, the city chooser is started as well.
        if (StringUtils.isEmpty(cityName) || StringUtils.isEmpty(cityCode)) {
            cityCode = CityManager.getInstance().getUserCityCode();
            cityName = CityManager.getInstance().getUserCityName();
            if (!SelectCityManager.getInstance().isCitySelected()) {
                CityManager.getInstance().selectCity(getActivity());
            }
        }
        tvLocation.setText(cityName);
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCitySelector();
            }
        });
        integrationLocationTv.setText(cityName);
        integrationLocationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCitySelector();
            }
        });


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.onEvent(getActivity(), "ershouche-6", "点击 搜索");
                EventStatistics.onEvent(getActivity(), "optimus", "买车-搜索");
                Intent serialListIntent = new Intent(getActivity(), CarSerialListActivity.class);
                startActivityForResult(serialListIntent, REQUEST_CAR_SERIAL);
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });
        compareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    EventStatistics.onEvent(getActivity(), "ershouche-6", "点击 买车列表-头部-对比入口");
                    Intent compare = new Intent(getActivity(), CompareActivity.class);
                    startActivity(compare);
                }
            }
        });
        // Switching layout redraws both adapters so that the linker picks the other car binder for
        // every row.
        changeListLayoutToggle.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                smallImageMode = isChecked;
                if (isChecked) {
                    EventStatistics.onEvent(getActivity(),"ershouche-6","点击 视图模式切换-小图切大图");
                }else{
                    EventStatistics.onEvent(getActivity(),"ershouche-6","点击 视图模式切换-大图切小图");
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    emptyAdapter.notifyDataSetChanged();
                }
                LogUtils.debug(TAG, "切换列表布局tbchangeListLayout监听变化状态：" + isChecked);
            }
        });
    }

    /**
     * The city picker is started for a result. onActivityResult saves the chosen code and name and
     * updates the label.
     */
    private void openCitySelector() {
        EventStatistics.onEvent(getActivity(), "ershouche-6", "点击 城市切换");
        EventStatistics.onEvent(getActivity(), "optimus", "买车-城市切换");
        Intent intent = new Intent(getActivity(), SelectCityStartupActivity.class);
        intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", true);
        intent.putExtra("EXTRA_SHOW_LOCATION_DIALOG", false);
        intent.putExtra("EXTRA_SHOW_WHOLE_PROVINCE", true);
        intent.putExtra("EXTRA_ONLY_SHOW_CITY", false);
        startActivityForResult(intent, REQUEST_SELECT_CITY);
    }

    /**
     * Registers one binder per row type. The header binder's callbacks refresh the list, open the
     * brand or series picker, or subscribe, and the subscribe path goes through login first when
     * needed.
     */
    private void registerItemTypes() {
        //当前筛选条件
        CurrentFilterBinder currentFilterBinder = new CurrentFilterBinder(getActivity(),
                new CurrentFilterBinder.FilterChangeListener() {
                    // After the header edits the filter, the list reloads and both adapters redraw
                    // so the header shows the change.
                    @Override
                    public void onFilterChanged() {
                        refreshIfReady();
                        adapter.notifyDataSetChanged();
                        emptyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onLabelCountChanged(int count) {
                        filterLabelCount = count;
                        LogUtils.debug(TAG, "showingFilterLabelCount:" + filterLabelCount);
                    }
                }, new CurrentFilterBinder.SelectCarListener() {
            @Override
            public void onSelectCar() {
                // 选择品牌或车系
                AscSelectCarParam selectCarParam = AscSelectCarParam.forBrandOrSerial()
                        .showAllBrand(true)
                        .showAllSerial(true);
                // The picker is pre-positioned on the current brand only when a brand is set. Its
                // result returns through REQUEST_SELECT_CAR.
                if (currentFilter.filterParam.getBrandId() > 0) {
                    selectCarParam.setBrandId(currentFilter.filterParam.getBrandId());
                }
                AscSelectCarLauncher.start(BuyCarListFragment.this, selectCarParam, REQUEST_SELECT_CAR);
            }
        }, new CurrentFilterBinder.SubscribeClickListener() {
            @Override
            public void onSubscribeClick() {
                EventStatistics.onEvent(getActivity(),"ershouche-6","点击 订阅");
                // 订阅
                if (!AccountManager.getInstance().isLogin()) {
                    LoginHelper.login(getActivity(), CheckType.TRUE, REQUEST_LOGIN, "[二手车]买车-订阅");
                } else {
                    LogUtils.debug(TAG, "订阅");
                    subscribeCurrentFilter();
                }
            }
        });
        adapter.register(CurrentFilterItem.class, currentFilterBinder);
        emptyAdapter.register(CurrentFilterItem.class, currentFilterBinder);


        //销量排行
        SaleRankBinder saleRankBinder = new SaleRankBinder();
        saleRankBinder.setListener(new SaleRankBinder.OnItemClickListener() {
            @Override
            public void onItemClick(SeriesSaleRankEntity entity, int position) {
                EventStatistics.onEvent(getContext(), "ershouche-6", "点击 买车列表-热销排行-推荐车系");
                String brandName = entity.getBrandName();
                String seriesName = entity.getSeriesName();
                int brandId = entity.getBrandId();
                int seriesId = entity.getSeriesId();

                // A sale-rank click narrows the existing filter to that brand and series. The
                // price and other conditions are kept, unlike the quick-select choices.
                currentFilter.filterParam.setBrandId(brandId);
                currentFilter.filterParam.setBrandName(brandName);
                currentFilter.filterParam.setSeriesId(seriesId);
                currentFilter.filterParam.setSeriesName(seriesName);

                refreshIfReady();
            }
        });
        adapter.register(SaleRankItem.class, saleRankBinder);


        //车源
        CarInfoBinder oneImageListBinder = new CarInfoBinder(getActivity(), false, "车源信息",
                true, getFragmentManager());
        CarInfoBinder multiImageGridBinder = new CarInfoBinder(getActivity(), true, "车源信息",
                true, getFragmentManager());
        oneImageListBinder.setShowCompare(true);
        multiImageGridBinder.setShowCompare(true);
        // Every CarInfo row goes to one of two binders. Index 0 is the single-image list layout
        // and index 1 the multi-image grid, chosen from smallImageMode at bind time.
        adapter.register(CarInfo.class)
                .to(oneImageListBinder, multiImageGridBinder)
                .withLinker(new Linker<CarInfo>() {
                    @Override
                    public int index(int position, @NonNull CarInfo carInfo) {
                        return smallImageMode ? 1 : 0;
                    }
                });
        //第一个广告
        adapter.register(BuyCarListFirstAdItem.class, new AdItemBinder());

        // 优惠
        adapter.register(StageSaleItem.class, new StageSaleViewBinder());

        //找车占位符
        adapter.register(FindCarPlaceholder.class, new PlaceholderBinder());

        //找车 (帮助找车)
        adapter.register(FindCarItem.class, new FindCarBinder());

        //加载更多
        adapter.register(LoadMoreItem.class, new LoadMoreViewBinder());
    }

    /**
     * Handles three picker results. A search result resets the filter to its series and, when
     * valid, its brand. A city result updates the saved city and label but does not reload here. A
     * brand or series result edits the existing filter, closes any panel and reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CAR_SERIAL == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            CarSearchSerial carSearchSerial = null;
            if (null != extras) {
                carSearchSerial = (CarSearchSerial) extras.get("__car_serial_choosed");
            }
            if (carSearchSerial != null) {
                currentFilter.filterParam = new FilterParam();
                currentFilter.filterParam.setSeriesId(carSearchSerial.series);
                currentFilter.filterParam.setSeriesName(carSearchSerial.seriesName);

                // The brand is applied only with a non-empty name and a non-null positive id.
                // Otherwise the filter holds the series alone.
                if (StringUtils.isNotEmpty(carSearchSerial.brandName) && null != carSearchSerial.brand && carSearchSerial.brand > 0) {
                    currentFilter.filterParam.setBrandName(carSearchSerial.brandName);
                    currentFilter.filterParam.setBrandId(carSearchSerial.brand);
                }
                refreshIfReady();
            }
        } else if (requestCode == REQUEST_SELECT_CITY && resultCode == Activity.RESULT_OK && data != null) {
            cityCode = data.getStringExtra("RESULT_CITY_CODE");
            cityName = data.getStringExtra("RESULT_CITY_NAME");
            CityManager.getInstance().saveCity(cityCode, cityName);

            if (isTablet) {
                integrationLocationTv.setText(cityName);
            } else {
                tvLocation.setText(cityName);
            }
        }else if (requestCode == REQUEST_SELECT_CAR && resultCode == Activity.RESULT_OK && AscSelectCarLauncher.hasResultExtra(data)) {
            AscSelectCarResult result = AscSelectCarLauncher.parseResult(data);
            if (result == null) {
                return;
            }
            String brandName = result.getBrandName();
            String seriesName = result.getSerialNameAbbr();
            int brandId = (int) result.getBrandId();
            int seriesId = (int) result.getSerialId();

            // With a usable brand or series, all four fields are overwritten. Otherwise only the
            // series is cleared and the brand is kept. For example, a brand id of -1 with series 0
            // keeps the current brand and drops the series.
            if (brandId >= 0 || seriesId > 0) {
                currentFilter.filterParam.setBrandId(brandId);
                currentFilter.filterParam.setBrandName(brandName);
                currentFilter.filterParam.setSeriesId(seriesId);
                currentFilter.filterParam.setSeriesName(seriesName);

            } else {
                currentFilter.filterParam.setSeriesId(0);
                currentFilter.filterParam.setSeriesName(null);
            }

            hideFilterContainer();
            refreshIfReady();
        }
    }

    /**
     * Closes the filter panel. It hides the container, clears the tab selection, and removes the
     * panel fragment. executePendingTransactions runs the removal at once, so a later replace
     * starts from an empty container.
     */
    private void hideFilterContainer() {
        filterContainer.setVisibility(View.GONE);
        filterTabs.selectTab(-1, true);
        Fragment filterFragment = getChildFragmentManager().findFragmentById(R.id.filter_content);
        if (filterFragment != null) {
            getChildFragmentManager().beginTransaction().remove(filterFragment).commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public String getStatName() {
        return "页面：底部导航－买车";
    }

    @Override
    public void onTabChanged(TabView tabView, int currentIndex, String content) {
        // Index -1 means that no tab is selected. The sort, price and filter tabs build a panel
        // fragment. The brand tab starts the external picker instead, leaves the panel null, and
        // so falls through to hiding the container.
        if (currentIndex == -1) {
            //隐藏左右抽屉
            hideFilterContainer();
        } else {
            BaseFragment filterContentFragment = null;
            switch (currentIndex) {
                case TAB_SORT:
                    EventStatistics.onEvent(getActivity(), "ershouche-6", "点击 排序");
                    EventStatistics.onEvent(getActivity(), "optimus", "买车-排序");
                    // The sort panel opens with the current order preselected. Choosing an option
                    // changes only the order, keeps the rest of the filter, closes the panel and
                    // reloads.
                    filterContentFragment = SortDialog.newInstance(null, false, true, currentOrderItem());
                    ((SortDialog) filterContentFragment).setListener(new SortDialog.Listener() {
                        @Override
                        public void onSortSelected(FilterItem item) {
                            EventStatistics.onEvent(getActivity(), "ershouche-6",
                                    "点击 排序-" + item.getName());
                            EventStatistics.onEvent(getActivity(), "optimus",
                                    "买车-排序-" + item.getName());
                            currentFilter.filterParam.setOrder(item.getParam());
                            //有回调说明点了确定
                            hideFilterContainer();
                            refreshIfReady();
                        }
                    });
                    break;
                case TAB_BRAND:
                    EventStatistics.onEvent(getActivity(), "ershouche-6", "点击 品牌");
                    EventStatistics.onEvent(getActivity(), "optimus", "买车-品牌");
                    AscSelectCarParam selectCarParam = AscSelectCarParam.forBrand().showAllBrand(true).showAllSerial(true);
                    if (currentFilter.filterParam.getBrandId() > 0) {
                        selectCarParam.setBrandId(currentFilter.filterParam.getBrandId());
                    }
                    AscSelectCarLauncher.start(this, selectCarParam, REQUEST_SELECT_CAR);
                    break;
                case TAB_PRICE:
                    EventStatistics.onEvent(getActivity(), "ershouche-6", "点击 价格");
                    EventStatistics.onEvent(getActivity(), "optimus", "买车-价格");
                    filterContentFragment = PriceDialog.newInstance(new Range(currentFilter.filterParam.getMinPrice(), currentFilter.filterParam.getMaxPrice()));
                    ((PriceDialog) filterContentFragment).setListener(new PriceDialog.Listener() {
                        @Override
                        public void onPriceSelected(Range range) {
                            if (range != null) {
                                // The range from Integer.MIN_VALUE to Integer.MAX_VALUE is the
                                // "all" choice. It is only logged differently, and its bounds are
                                // written into the filter like any other range. A null range just
                                // closes the panel.
                                if (range.equals(new Range(Integer.MIN_VALUE, Integer.MAX_VALUE))) {
                                    EventStatistics.onEvent(getActivity(), "ershouche-6",
                                            "点击 价格筛选-全部");
                                } else {
                                    EventStatistics.onEvent(getActivity(), "ershouche-6",
                                            "点击 价格筛选-" + DnaSettings.getInstance(getActivity()).getRangeDescription(range));
                                }
                                currentFilter.filterParam.setMinPrice(range.from);
                                currentFilter.filterParam.setMaxPrice(range.to);
                                //有回调说明点了确定
                                refreshIfReady();
                            }
                            hideFilterContainer();
                        }
                    });
                    break;
                case TAB_FILTER:
                    EventStatistics.onEvent(getActivity(), "ershouche-6", "点击 筛选");
                    EventStatistics.onEvent(getActivity(), "optimus", "买车-筛选");
                    filterContentFragment = BuyCarFilterFragment.newInstance(currentFilter.filterParam);
                    ((BuyCarFilterFragment) filterContentFragment).setListener(new BuyCarFilterFragment.FilterListener() {
                        @Override
                        public void onFilterConfirmed(FilterParam newFilterParam) {
                            // The full filter panel returns a whole new FilterParam that replaces
                            // the current one. A null result leaves the filter and the panel as
                            // they are.
                            if (newFilterParam != null) {
                                currentFilter.filterParam = newFilterParam;
                                //有回调说明点了确定
                                refreshIfReady();
                                hideFilterContainer();
                            }
                        }
                    });
                    break;
            }
            // The panel is reset to no offset and swapped in. The container is made visible 5 ms
            // later, and only while the activity is still alive.
            if (null != filterContentFragment) {
                filterContainer.setTranslationY(0);
                getChildFragmentManager().beginTransaction().replace(R.id.filter_content, filterContentFragment, null).commitAllowingStateLoss();

                // 稍后再显示筛选容器
                UiThreadUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            filterContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }, 5);
            } else {
                hideFilterContainer();
            }
        }
    }

    /**
     * Slides the list and loading layer down by the quick-select panel's height to reveal it, or
     * back to zero to cover it, over 600 ms. Any running animation is cancelled first, so a new
     * drag or choice takes over cleanly.
     */
    private void animateLoadView(boolean show, final Interpolator interpolator) {
        getLoadView().animate().cancel();
        getLoadView().animate().translationY(show ? quickSelectContainer.getHeight() : 0).setInterpolator(interpolator).setDuration(600).start();
    }

    /**
     * While dragging, moves the list by the finger's offset only when it exceeds 6 px, clamped
     * between 0 and the panel height. For example, with height 200, an offset of 150 and a move of
     * 80 gives 230, clamped to 200. On release, a positive total offset expands the panel,
     * otherwise it collapses.
     */
    private void handleDrag(float delta, boolean release) {
        if (!release) {
            int translationYVal = (int) delta;
            if (Math.abs(translationYVal) > 6) {
                int height = quickSelectContainer.getHeight();
                translationYVal += (int) getLoadView().getTranslationY();
                translationYVal = translationYVal >= 0 ? translationYVal : 0;
                translationYVal = translationYVal <= height ? translationYVal : height;
                getLoadView().setTranslationY(translationYVal);
            }
        } else {
            boolean isExpand = delta > 0;
            animateLoadView(isExpand, new DecelerateInterpolator(4));
            if (isExpand) {
                EventStatistics.onEvent(getActivity(), "ershouche-6", "滑出 快速选车");
                EventStatistics.onEvent(getActivity(), "optimus", "买车-快速选车-滑出");
            }
        }
    }

    /**
     * Sends the current filter as a query string with the city appended. Nothing is sent when the
     * filter gives an empty string or the user has no saved city code.
     */
    private void subscribeCurrentFilter() {
        String filterParam = FilterParam.toUrl(currentFilter.filterParam);
        if (StringUtils.isNotEmpty(filterParam) && StringUtils.isNotEmpty(CityManager.getInstance().getUserCityCode())) {
            filterParam += "&city=" + cityCode;
            LogUtils.debug("subscribe", filterParam);
            subscribePresenter.subscribe(filterParam);
        }
    }

    /**
     * Back closes an open filter panel and consumes the press. Otherwise it returns false and
     * leaves the press to the host.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        if (filterContainer != null && filterContainer.getVisibility() == View.VISIBLE) {
            hideFilterContainer();
            handled = true;
        }
        return handled;
    }

    /**
     * On success, the current filter is added to the local subscription list in the same
     * city-to-filter shape that onGetSubscribeList builds. The filter is round-tripped through its
     * URL form first, then both lists are redrawn and a success broadcast is sent. Nothing happens
     * when subscribe is false or there is no city code.
     */
    @Override
    public void onSubscribeResult(Boolean subscribe) {
        if (subscribe && StringUtils.isNotEmpty(cityCode)) {
            ToastUtils2.showToast("订阅成功！");
            HashMap<String, FilterParam> subscribeMap = new HashMap<>();
            subscribeMap.put(cityCode, FilterParam.from(FilterParam.toUrl(currentFilter.filterParam), false));
            currentFilter.subscribeList.add(subscribeMap);
            adapter.notifyDataSetChanged();
            emptyAdapter.notifyDataSetChanged();
            LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(new Intent("cn.callalin.android.subscribe.SUCCESS"));
        }
    }

    @Override
    public void onSubscribeError(int code, String msg) {
        ToastUtils2.showToast("订阅失败！");
    }

    @Override
    public void onSubscribeNetError(String msg) {
        ToastUtils2.showToast("订阅失败！");
    }

    /**
     * When the saved settings change and the header shows no labels, the filter is replaced by the
     * saved price range alone. A null range, or one with a zero bound, leaves the new filter
     * empty.
     */
    private BroadcastReceiver dnaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.DNA_SAVE".equals(intent.getAction()) && filterLabelCount == 0) {
                currentFilter.filterParam = new FilterParam();
                Range range = DnaSettings.getInstance(getActivity()).getPriceRange();
                if (range != null && range.from != 0 && range.to != 0) {
                    currentFilter.filterParam.setMinPrice(range.from);
                    currentFilter.filterParam.setMaxPrice(range.to);
                }
                refreshIfReady();
            }
        }
    };

    /**
     * Keeps subscription and row state in step with account events. A subscription delete reloads
     * the list for logged-in users. A login reloads the list and marks a pending subscribe if it
     * came from the subscribe button. A logout clears the list, and favorite or history changes
     * redraw the rows.
     */
    private BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("cn.callalin.android.optimus.subscribe.DELETE")) {
                if (AccountManager.getInstance().isLogin() && viewReady) {
                    subscribeListPresenter.loadFirstPage();
                }
            } else if (action.equalsIgnoreCase("cn.callalin.android.account.ACTION_LOGINED") && viewReady) {
                // 为订阅发起的登录，订阅列表加载完后继续订阅
                if (REQUEST_LOGIN == ParseUtils.parseInt(intent.getStringExtra("__account_login_extra_data__"))) {
                    pendingSubscribe = true;
                }
                subscribeListPresenter.loadFirstPage();
            } else if (action.equalsIgnoreCase("cn.callalin.android.account.ACTION_LOGOUT") && viewReady) {
                currentFilter.subscribeList.clear();
                adapter.notifyDataSetChanged();
                emptyAdapter.notifyDataSetChanged();
            } else if ((action.equalsIgnoreCase("cn.callalin.android.favorite.ADD_SUCCESS")
                    || action.equalsIgnoreCase("cn.callalin.android.favorite.DELETE_SUCCESS")
                    || action.equalsIgnoreCase("cn.callalin.android.browsehistory.ADD_SUCCESS")
                    || action.equalsIgnoreCase("cn.callalin.android.browsehistory.DALETE_SUCCESS"))
                    && null != adapter) {
                adapter.notifyDataSetChanged();
                emptyAdapter.notifyDataSetChanged();
            } else if ("cn.callalin.android.account.ACTION_LOGINED".equalsIgnoreCase(action) && REQUEST_LOGIN == ParseUtils.parseInt(intent.getStringExtra("__account_login_extra_data__"))) {
                // Reached only for a subscribe-triggered login that arrives before the view is
                // ready. The flag is kept so the first subscription-list result after setup
                // completes the subscribe.
                pendingSubscribe = true;
            }
        }
    };

    /**
     * Called by the compare manager when its contents change. Both lists are redrawn so the
     * compare state on each car row updates.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
            emptyAdapter.notifyDataSetChanged();
        }
    }

    private TouchInterceptor touchInterceptor = new TouchInterceptor();

    /**
     * Decides whether a touch on the list should drag the list down over the quick-select panel
     * instead of scrolling it. Null coordinates mean there is no baseline yet, and dragging stays
     * on from the first qualifying move until release.
     */
    private class TouchInterceptor {
        private static final int SLIDE_THRESHOLD = 10;
        private boolean dragging;
        private Float lastY;
        private Float downY;
        private Float downX;

        TouchInterceptor() {
            reset();
        }

        /**
         * Clears the baseline, so the next event that passes the checks only records its position
         * and is not consumed.
         */
        private void reset() {
            dragging = false;
            lastY = null;
            downY = null;
            downX = null;
        }

        /**
         * Returns true to take the event from the list. It never intercepts while views are
         * missing, while the panel is not visible, while a filter panel is open, or unless the
         * first row is fully visible, which means the list is at its top.
         */
        private boolean handleTouch(MotionEvent ev) {
            if (getLoadView() == null || recyclerView == null || linearLayoutManager == null || quickSelectContainer == null || quickSelectContainer.getVisibility() != View.VISIBLE) {
                LogUtils.debug(TOUCH_LOG_TAG, "fix NullPointerException founded on testin");
                return false;
            }
            if (filterContainer.getVisibility() == View.VISIBLE) {
                LogUtils.debug(TOUCH_LOG_TAG, "viewFilterContainer.getVisibility() == View.VISIBLE");
                return false;
            }
            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                LogUtils.debug(TOUCH_LOG_TAG, "firstChildView == null || firstChildView.getTop() != 0");
                return false;
            }
            int action = ev.getAction();
            float currentY = ev.getRawY();
            float currentX = ev.getRawX();
            // With no baseline, any event, whatever its action, becomes the starting point for
            // later moves.
            if (downY == null || lastY == null) {
                LogUtils.debug(TOUCH_LOG_TAG, "firstY == null || lastY == null");
                downX = currentX;
                downY = lastY = currentY;
                dragging = false;
                return false;
            }
            boolean consume = false;
            if (action == MotionEvent.ACTION_DOWN) {
                LogUtils.debug(TOUCH_LOG_TAG, "action == MotionEvent.ACTION_DOWN");
                downX = currentX;
                downY = lastY = currentY;
                dragging = false;
            } else if (action == MotionEvent.ACTION_MOVE) {
                LogUtils.debug(TOUCH_LOG_TAG, "action == MotionEvent.ACTION_MOVE");
                if (dragging) {
                    float offset = currentY - lastY;
                    handleDrag(offset, false);
                    lastY = currentY;
                    consume = true;
                } else {
                    // With the panel fully covered and the finger moving up, the gesture belongs
                    // to the list's own scroll, so it is passed on and only lastY is advanced.
                    if ((int) getLoadView().getTranslationY() == 0 && currentY < lastY) {
                        lastY = currentY;
                        return false;
                    }
                    float horizontalDistance = Math.abs(currentX - downX);
                    float verticalDistance = Math.abs(currentY - downY);
                    lastY = currentY;
                    // Dragging begins once the movement from the down point is mainly vertical and
                    // at least 10 px. For example, 12 px down and 4 px sideways starts a drag,
                    // while 12 px down and 15 px sideways does not.
                    if ((verticalDistance > horizontalDistance && verticalDistance >= SLIDE_THRESHOLD)) {
                        dragging = true;
                        consume = true;
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                LogUtils.debug(TOUCH_LOG_TAG, "action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL");
                if (dragging) {
                    // Release uses the total offset from the down point, not the last step, so the
                    // overall direction of the gesture decides between expanding and collapsing.
                    float totalOffset = currentY - downY;
                    handleDrag(totalOffset, true);
                    consume = true;
                } else {
                    reset();
                }
            }

            return consume;
        }
    }

    /**
     * Touch events offered to this fragment are routed through the drag detector. The fragment's
     * own onTouchEvent never consumes anything.
     */
    @Override
    public boolean interceptTouchEvent(MotionEvent ev) {
        LogUtils.debug(TOUCH_LOG_TAG, "买车列表拦截interceptTouchEvent");
        return touchInterceptor.handleTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.debug(TOUCH_LOG_TAG, "onTouchEvent return false");
        return false;
    }

    /**
     * Stores whether another page exists on the shared footer and redraws just that row, which the
     * footer uses to show its end or loading state.
     */
    @Override
    public void hasMorePage(boolean has) {
        loadMoreItem.setHasMore(has);
        int index = adapter.getItems().indexOf(loadMoreItem);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
            emptyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The empty page always receives the filter header. The main list is rebuilt only for a
     * non-empty page, in this order: header, sale rank if it has data, cars with the find-car
     * placeholder inserted at divide, then the footer. The installment, find-car and ad rows are
     * spliced in afterwards.
     */
    @Override
    public void onGetCarInfoList(int divide, List<CarInfo> carInfoList) {
        LogUtils.debug("optimus", "onGetCarInfoList divide=" + divide);
        setHasData(CollectionUtils.isNotEmpty(carInfoList));
        Items filterHeadItems = new Items();
        filterHeadItems.add(currentFilter);

        // 将无数据情况下的筛选信息提示添加到Empty状态页List
        emptyAdapter.setItems(filterHeadItems);
        emptyAdapter.notifyDataSetChanged();


        // On an empty page the main adapter keeps its old items. setHasData has already switched
        // the view to the empty state.
        if (!CollectionUtils.isEmpty(carInfoList)) {
            carCount = carInfoList.size();
            Items items = new Items();
            items.add(currentFilter);

            if (saleRankItem.hasData()) {
                items.add(saleRankItem);
            }

            // divide is the number of cars placed before the placeholder. For example, divide 3
            // gives cars 0 to 2, the placeholder, then the rest. A negative divide means no
            // placeholder.
            if (divide >= 0 && CollectionUtils.isNotEmpty(carInfoList)) {
                if (divide == 0) {
                    items.add(findCarPlaceholder);
                    items.addAll(carInfoList);
                } else {
                    items.addAll(carInfoList.subList(0, divide));
                    items.add(findCarPlaceholder);
                    items.addAll(carInfoList.subList(divide, carInfoList.size()));
                }
            } else {
                items.addAll(carInfoList);
            }
            items.add(loadMoreItem);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            // Passing false inserts the installment row without a separate notification.
            insertDownPaymentItem(false);
            insertFindCarItem();
            insertAdBanner();
            // The quick-select panel is shown only after a non-empty first page. The error and
            // retry paths hide it again.
            quickSelectContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A first-page failure switches to the error page and hides the panel, so it cannot be dragged
     * into view over the error state.
     */
    @Override
    public void onGetCarInfoListError(int code, String msg) {
        showError();
        quickSelectContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onGetCarInfoListNetError(String msg) {
        showNetError();
        quickSelectContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * New cars go just before the footer. Because the footer is the last row, its position equals
     * the old size minus one, which is why the insertion is reported at from - 1. Without a footer
     * they are appended at the end.
     */
    @Override
    public void onGetMoreCarInfoList(int divide, List<CarInfo> carInfoList) {
        LogUtils.debug("optimus", "onGetMoreCarInfoList divide=" + divide);
        if (CollectionUtils.isNotEmpty(carInfoList)) {
            Items items = (Items) adapter.getItems();
            int from = items.size();
            int loadMorePos = items.indexOf(loadMoreItem);
            if (loadMorePos >= 0) {
                items.addAll(loadMorePos, carInfoList);
                adapter.notifyItemRangeInserted(from - 1, carInfoList.size());
            } else {
                items.addAll(carInfoList);
                adapter.notifyItemRangeInserted(from, carInfoList.size());
            }
        }
    }

    /**
     * Puts the footer into its error state and redraws only that row. The list itself is not
     * changed.
     */
    @Override
    public void onGetMoreCarInfoListError(int code, String msg) {
        LogUtils.debug(TAG, msg);
        loadMoreItem.setState(StateLayout.STATE_ERROR);
        int currentLoadMorePos = adapter.getItems().indexOf(loadMoreItem);
        if (currentLoadMorePos >= 0) {
            adapter.notifyItemChanged(currentLoadMorePos);

        }
    }

    @Override
    public void onGetMoreCarInfoListNetError(String msg) {
        LogUtils.debug(TAG, msg);
        loadMoreItem.setState(StateLayout.STATE_NET_ERROR);
        int currentLoadMorePos = adapter.getItems().indexOf(loadMoreItem);
        if (currentLoadMorePos >= 0) {
            adapter.notifyItemChanged(currentLoadMorePos);
        }
    }

    /**
     * Places the ranking right after the header when it first gets data, redraws it when it is
     * already present, and removes it when a reload returns nothing. With no header in the list,
     * the ranking is not inserted.
     */
    @Override
    public void onGetSaleRank(List<SeriesSaleRankEntity> items) {
        List dataSource = adapter.getItems();
        saleRankItem.setItems(items);
        int saleRankIndex = dataSource.indexOf(saleRankItem);
        if (saleRankItem.hasData()) {
            EventStatistics.onEvent(getContext(), "ershouche-6", "展示 买车列表-热销排行");
        }

        if (saleRankIndex >= 0) {
            if (saleRankItem.hasData()) {
                adapter.notifyItemChanged(saleRankIndex);
            } else {
                dataSource.remove(saleRankIndex);
                adapter.notifyItemRemoved(saleRankIndex);
            }
        } else {
            if (saleRankItem.hasData()) {
                int filterItemIndex = dataSource.indexOf(currentFilter);
                if (filterItemIndex >= 0) {
                    dataSource.add(filterItemIndex + 1, saleRankItem);
                    adapter.notifyItemInserted(filterItemIndex + 1);
                }
            }
        }
    }

    @Override
    public void onGetCountError() {
    }

    /**
     * Shows the match count for three seconds. A count of zero or less shows nothing.
     */
    @Override
    public void onGetCount(int count, long requestTime) {
        if (count > 0) {
            tvCount.setText(String.format(Locale.getDefault(), "为您找到 %d 款车", count));
            tvCount.setVisibility(View.VISIBLE);

            UiThreadUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    tvCount.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    /**
     * Builds the installment row for the brands returned, records the current price bounds on it,
     * and inserts it with a notification into whatever list is showing.
     */
    @Override
    public void onGetDownPayment(List<CarBrandInfo> carBrandInfoList) {
        LogUtils.debug(TAG, "onGetDownPayment");
        downPaymentItem = new StageSaleItem(carBrandInfoList);
        downPaymentItem.setMinPrice(currentFilter.filterParam.getMinPrice());
        downPaymentItem.setMaxPrice(currentFilter.filterParam.getMaxPrice());
        insertDownPaymentItem(true);
    }

    /**
     * Places the installment row only after a page of at least 10 cars. It goes at position 6 when
     * the find-car placeholder is absent or at 6 or later, and otherwise one row lower, at 7, to
     * make up for the placeholder sitting above it.
     */
    private void insertDownPaymentItem(boolean immediately) {
        if (downPaymentItem != null) {
            final List items = adapter.getItems();
            if (carCount >= 10) {
                final int placeholderIndex = items.indexOf(findCarPlaceholder);
                final int itemsSize = items.size();
                if (placeholderIndex < 0 || placeholderIndex >= 6) {
                    items.add(6, downPaymentItem);
                    if (immediately) {
                        adapter.notifyItemInserted(6);
                    }
                } else {
                    // A list of exactly 6 items cannot take an insert at 7, so the row is appended
                    // instead, which puts it at index 6.
                    if (itemsSize == 6) {
                        items.add(downPaymentItem);
                        if (immediately) {
                            adapter.notifyDataSetChanged();
                            emptyAdapter.notifyDataSetChanged();
                        }
                    } else {
                        items.add(7, downPaymentItem);
                        if (immediately) {
                            adapter.notifyItemInserted(7);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the find-car row once per list. It goes right after the 15th car when there are at
     * least 15 cars, otherwise just before the footer, as long as the list has more than one item.
     */
    private void insertFindCarItem() {
        if (findCarItem == null) {
            findCarItem = new FindCarItem();
        }
        final List items = adapter.getItems();
        if (items.indexOf(findCarItem) < 0) {
            int count = 0;
            int index = 0;
            // Walks the rows counting cars. index ends one past the 15th car. For example, with
            // the header at 0 and cars at 1 to 15, index ends at 16.
            for (Object item : items) {
                if (item instanceof CarInfo) {
                    count++;
                    if (count == 15) {
                        index++;
                        break;
                    }
                }
                index++;
            }
            if (count >= 15) {
                if (items.size() > index) {
                    items.add(index, findCarItem);
                    adapter.notifyItemInserted(index);
                } else {
                    items.add(findCarItem);
                    adapter.notifyDataSetChanged();
                    emptyAdapter.notifyDataSetChanged();
                }
            } else if (items.size() > 1) {
                int place = items.indexOf(loadMoreItem);
                if (place >= 0) {
                    items.add(place, findCarItem);
                    adapter.notifyItemInserted(place);
                } else {
                    items.add(downPaymentItem);
                    adapter.notifyItemInserted(items.size() - 1);
                }
            }
        }
    }

    private void insertAdBanner() {
        final List items = adapter.getItems();
        // The ad comes from remote config as JSON and is re-parsed on each page. A parse failure
        // is only logged, and any ad parsed earlier is kept.
        String banner = RemoteConfig.getInstance().getString("optimus_list_Tbanner", "");
        if (StringUtils.isNotEmpty(banner)) {
            try {
                adItem = JSON.parseObject(banner, BuyCarListFirstAdItem.class);
            } catch (JSONException e) {
                LogUtils.debugThrowable("Exception", e);
            }
        }
        // An ad already in the list is only redrawn. Otherwise the ad is inserted when it has an
        // image or action URL, placed after the sale-rank row, after the header, or at the top, in
        // that order of preference.
        if (items.indexOf(adItem) >= 0) {
            adapter.notifyDataSetChanged();
            emptyAdapter.notifyDataSetChanged();
        } else if (adItem != null && (!StringUtils.isEmpty(adItem.getImageUrl()) || !StringUtils.isEmpty(adItem.getActionUrl()))) {
            int index = 0;
            int saleRankIndex = items.indexOf(saleRankItem);
            if (saleRankIndex >= 0) {
                index = saleRankIndex + 1;
            } else {
                int filterIndex = items.indexOf(currentFilter);
                if (filterIndex >= 0) {
                    index = filterIndex + 1;
                }
            }
            items.add(index, adItem);
            adapter.notifyItemInserted(index);
        }
    }

    /**
     * Unregisters both receivers and logs any failure so that teardown continues, then detaches
     * the city and compare listeners registered in initViews.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            try {
                getActivity().unregisterReceiver(dnaReceiver);
                LocalBroadcastManager.getInstance(CallalinConfig.getContext()).unregisterReceiver(accountReceiver);
            } catch (Exception e) {
                LogUtils.error(TAG, "Unregister exception", e);
            }
        }
        SelectCityManager.getInstance().removeListener(cityChangeListener);
        CarCompareManager.getInstance().deleteObserver(this);
    }

    /**
     * When the city changes elsewhere, the user's city is re-read, the label matching the layout
     * mode is updated, and the list reloads for the new city.
     */
    private OnCityChangedListener cityChangeListener = new OnCityChangedListener() {
        @Override
        public void onCityChanged() {
            cityCode = CityManager.getInstance().getUserCityCode();
            cityName = CityManager.getInstance().getUserCityName();
            if (isTablet) {
                integrationLocationTv.setText(cityName);
            } else {
                tvLocation.setText(cityName);
            }
            refreshIfReady();
        }
    };
}
