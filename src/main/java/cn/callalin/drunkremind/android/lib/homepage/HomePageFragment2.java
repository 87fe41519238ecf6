/*
 * Builds a scrolling home feed of car sections. It first settles a city and a price range from its
 * arguments, from CityManager, and from stored DNA or preference settings, then fires a batch of
 * presenter requests. Each presenter callback stores its result in a field and calls rebuildModel,
 * which rebuilds the Items list in a fixed section order and diffs it into the MultiTypeAdapter.
 * Two broadcast receivers and a city listener are registered in initViews and removed in
 * onDestroyView; they redraw rows or reload data when the DNA, favorites, login state or city
 * change. minPrice and maxPrice are the shared price state, and their sentinels MIN_VALUE and
 * MAX_VALUE mean no bound.
 */
package cn.callalin.drunkremind.android.lib.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.android.selectcity.OnCityChangedListener;
import cn.callalin.android.selectcity.SelectCityManager;
import cn.callalin.android.selectcity.SelectCityStartupActivity;
import cn.callalin.drunkremind.android.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import cn.callalin.drunkremind.android.lib.buycar.BuyCarListActivity;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.lib.buycar.presenter.BuyCarFilterPresenter;
import cn.callalin.drunkremind.android.lib.detail.RecommendCarListDialogFragment;
import cn.callalin.drunkremind.android.lib.dna.DnaCollectActivity;
import cn.callalin.drunkremind.android.lib.homepage.presenter.HomePagePresenter;
import com.solvino.qichebaojia.lib.model.entity.BarItem;
import cn.callalin.drunkremind.android.lib.model.entity.BrandRecommendation;
import cn.callalin.drunkremind.android.lib.model.entity.BrowseHistory;
import cn.callalin.drunkremind.android.lib.model.entity.CarCountItem;
import cn.callalin.drunkremind.android.lib.model.entity.CarLabelList;
import cn.callalin.drunkremind.android.lib.model.entity.FloatAdEntity;
import cn.callalin.drunkremind.android.lib.model.entity.GeneralItem;
import cn.callalin.drunkremind.android.lib.model.entity.HomePageIntegrationBannerItem;
import cn.callalin.drunkremind.android.lib.model.entity.HotStages;
import cn.callalin.drunkremind.android.lib.model.entity.SeriesRecommendation;
import cn.callalin.drunkremind.android.lib.model.entity.StageInfoEntity;
import cn.callalin.drunkremind.android.lib.model.entity.TopicRecommendList;
import com.solvino.qichebaojia.lib.widget.RecyclerViewCompat;
import cn.callalin.drunkremind.android.model.CarBrandInfo;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.CarSerial;
import cn.callalin.drunkremind.android.model.CarSerialStats;
import cn.callalin.drunkremind.android.model.GoldMedalCarInfoItem;
import cn.callalin.drunkremind.android.model.GoldMedalMerchantEntity;
import cn.callalin.drunkremind.android.ui.CityManager;
import cn.callalin.drunkremind.android.ui.DnaSettings;
import cn.callalin.drunkremind.android.ui.buycar.CarSerialListActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import buycarview.BuyCarFilterView;
import statistics.EventStatistics;
import image.ImageLoader;
import homepageview.CarListView;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import optimusutils.CarFilterCache;
import app.buycar.util.CarPageUtils;
import app.buycar.util.PreferenceHelper;
import navigation.UrlRouter;
import service.BuyCarFilterService;

/**
 * Implements both presenter view interfaces, so every result and error from BuyCarFilterPresenter
 * and HomePagePresenter comes back to the callback methods below. It is also the click handler for
 * the three top-bar controls.
 */
public class HomePageFragment2 extends BaseFragment implements View.OnClickListener, BuyCarFilterView, CarListView {
    private String TAG = HomePageFragment2.class.getSimpleName();
    /**
     * Request codes that onActivityResult uses to tell a search result apart from a city-picker
     * result.
     */
    private static final int REQUEST_CAR_SERIES = 1;
    private static final int REQUEST_CITY = 2;
    /**
     * Argument keys written by buildArguments and read back by initVariables.
     */
    private static final String EXTRA_CITY_CODE = "city_code";
    private static final String EXTRA_CITY_NAME = "city_name";
    private static final String EXTRA_PRICE_MIN = "price_min";
    private static final String EXTRA_PRICE_MAX = "price_max";

    /**
     * items is the list currently held by the adapter. rebuildModel replaces it on every call and
     * keeps the old one as the base for DiffUtil.
     */
    private MultiTypeAdapter adapter;
    private Items items;

    private SmartRefreshLayout refreshLayout;

    private FrameLayout floatAdLayout;
    private ImageView floatAdCloseImage;
    private ImageView floatAdImage;
    private RecyclerViewCompat favorRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    /**
     * A single final instance that heads the list in the non-integrated layout. Because the same
     * object is reused, areContentsTheSame can treat it as unchanged.
     */
    private final GeneralItem generalItem = new GeneralItem();
    /**
     * Section results from the presenters. Each one stays null until its callback arrives, and
     * rebuildModel leaves out any section that is null or holds an empty list.
     */
    private CarCountItem countItem;
    private CarLabelList labelItem;
    private BrandRecommendation brandRecommendation;
    private SeriesRecommendation seriesRecommendation;
    private BrowseHistory browseHistory;
    private TopicRecommendList topicRecommendation;
    private List<CarInfo> carList;
    private HotStages hotStages;
    private GoldMedalCarInfoItem goldMedalItem;
    private SuperSaleItem superSaleItem;

    private BuyCarFilterPresenter buyCarFilterPresenter;
    private HomePagePresenter homePagePresenter;

    private View topBarLayout;
    private View topBarSearch;
    private View topBarDivider;
    private TextView dnaText;
    private TextView cityText;
    private LinearLayout searchLayout;
    private ImageView homePageSearchIcon;
    private TextView searchText;
    private String cityCode;
    private String cityName;

    /**
     * Price bounds in the scaled unit, where a range value of 5 becomes 50000. MIN_VALUE and
     * MAX_VALUE mean the side is open. initVariables may instead set -1 for a side that was
     * missing from the arguments.
     */
    private int minPrice = Integer.MIN_VALUE;
    private int maxPrice = Integer.MAX_VALUE;

    private HomePageIntegrationBannerItem bannerItem;

    /**
     * Vertical scroll accumulated from the top of the list. It drives the top-bar fade and is
     * reset to 0 while a pull-down refresh is in progress.
     */
    private int scrollOffset;
    /**
     * Extra key used to read the chosen CarSerial from the search screen's result Intent.
     */
    private static final String SERIES_ID = "__car_serial_choosed";

    /**
     * Header row inserted just before the car list. The same instance is reused on every rebuild,
     * so the diff keeps it as one row.
     */
    private final BarItem guessLikeBar = new BarItem("猜你喜欢", true);

    /**
     * Last status-bar mode that was applied. setStatusBarDark calls ScreenUtils only when this
     * value changes.
     */
    private boolean statusBarDark;

    /**
     * Set from CarPageUtils in initViews before any view setup. It decides between banner and
     * general header, hidden or shown search bar, skipped or loaded browse history, the scroll
     * fade, and whether prices come from preferences.
     */
    private boolean useIntegratedLayout = true;

    public static HomePageFragment2 newInstance() {
        return new HomePageFragment2();
    }

    /**
     * Creates the fragment with prefilled city and price arguments. Values that buildArguments
     * rejects are left out, and the fragment then falls back to stored settings.
     */
    public static HomePageFragment2 newInstanceWithArgs(String cityCode, String cityName, int priceFrom, int priceTo) {
        HomePageFragment2 fragment2 = new HomePageFragment2();
        fragment2.setArguments(buildArguments(cityCode, cityName, priceFrom, priceTo));
        return fragment2;
    }

    /**
     * The city pair is stored only when both strings are non-empty. A price is stored only when it
     * is positive. For example, priceFrom 0 and priceTo 20 puts only EXTRA_PRICE_MAX = 20 in the
     * bundle.
     */
    @NonNull
    public static Bundle buildArguments(String cityCode, String cityName, int priceFrom, int priceTo) {
        Bundle bundle = new Bundle();
        if (StringUtils.isNotEmpty(cityCode) && StringUtils.isNotEmpty(cityName)) {
            bundle.putString(EXTRA_CITY_CODE, cityCode);
            bundle.putString(EXTRA_CITY_NAME, cityName);
        }
        if (priceFrom > 0) {
            bundle.putInt(EXTRA_PRICE_MIN, priceFrom);
        }
        if (priceTo > 0) {
            bundle.putInt(EXTRA_PRICE_MAX, priceTo);
        }
        return bundle;
    }

    @Override
    public void initVariables(Bundle bundle) {
        if (bundle.containsKey(EXTRA_PRICE_MIN) || bundle.containsKey(EXTRA_PRICE_MAX)) {
            minPrice = bundle.getInt(EXTRA_PRICE_MIN, -1);
            maxPrice = bundle.getInt(EXTRA_PRICE_MAX, -1);
        }
        if (bundle.containsKey(EXTRA_CITY_CODE)
                && bundle.containsKey(EXTRA_CITY_NAME)) {
            cityCode = bundle.getString(EXTRA_CITY_CODE);
            cityName = bundle.getString(EXTRA_CITY_NAME);
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        useIntegratedLayout = CarPageUtils.isOutsideDrunkRemindApp(getActivity());
        View view = inflater.inflate(R.layout.optimus__homepage_fragment, container, false);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setEnableRefresh(true);

        // The radar header needs a Context for its colour, so it is skipped while the fragment is
        // detached.
        if (getContext() != null) {
            // header
            BezierRadarHeader radarHeader = new BezierRadarHeader(getContext());
            radarHeader.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.optimus__orange_red_color));
            refreshLayout.setRefreshHeader(radarHeader);
        }

        floatAdLayout = (FrameLayout) view.findViewById(R.id.ll_remote_float_ad);
        floatAdImage = (ImageView) view.findViewById(R.id.iv_remote_float_ad);
        floatAdCloseImage = (ImageView) view.findViewById(R.id.iv_remote_float_ad_close);

        favorRecyclerView = (RecyclerViewCompat) view.findViewById(R.id.favor_recyclerview);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        favorRecyclerView.setLayoutManager(linearLayoutManager);

        initTopBar(view);

        adapter = new MultiTypeAdapter();
        favorRecyclerView.setAdapter(adapter);
        registerAdapterTypes();
        // The first build runs with only the header item. previous is null at this point, so the
        // adapter gets a plain notifyDataSetChanged.
        rebuildModel();

        // A pull-down runs the same full reload as initData. The spinner is closed by
        // finishRefresh in rebuildModel when the first result comes back.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestHomeData(false);
            }
        });

        // Both presenters are attached to this fragment as their view, so initData and the
        // listeners can call requestHomeData.
        buyCarFilterPresenter = new BuyCarFilterPresenter(new BuyCarFilterService());
        buyCarFilterPresenter.attachView(this);

        homePagePresenter = new HomePagePresenter();
        homePagePresenter.attachView(this);

        setupFloatAd();
        // dnaUpdateReceiver is registered on the Activity, while favoriteReceiver goes through
        // LocalBroadcastManager with the app context. With no Activity, neither is registered, and
        // onDestroyView skips both unregister calls the same way.
        if (getActivity() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.callalin.optimus.dna.updated");
            getActivity().registerReceiver(dnaUpdateReceiver, filter);

            IntentFilter operationFilter = new IntentFilter();
            operationFilter.addAction("cn.callalin.android.favorite.ADD_SUCCESS");
            operationFilter.addAction("cn.callalin.android.favorite.DELETE_SUCCESS");
            operationFilter.addAction("cn.callalin.android.browsehistory.ADD_SUCCESS");
            operationFilter.addAction("cn.callalin.android.browsehistory.DALETE_SUCCESS");
            operationFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
            operationFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
            LocalBroadcastManager.getInstance(CallalinConfig.getContext()).registerReceiver(favoriteReceiver, operationFilter);
        }
        // Removed again in onDestroyView, so the singleton does not keep this fragment alive.
        SelectCityManager.getInstance().addListener(cityChangeListener);
        return view;
    }

    /**
     * Runs only in the integrated layout. It parses the "bjPriceRange" preference as "from-to":
     * "5-10" gives from 5 and to 10, "0-10" gives an open lower bound and 10, and "10-5", a bad
     * number, a missing dash or an empty value all give a fully open range.
     */
    private void loadPriceRange(boolean updatePriceRange) {
        if (useIntegratedLayout) {
            String rangeString = PreferenceManager.getDefaultSharedPreferences(CallalinConfig.getContext()).getString("bjPriceRange", null);
            int from, to;
            if (StringUtils.isNotEmpty(rangeString)) {
                String[] range = rangeString.split("-");
                if (range.length >= 2) {
                    try {
                        int rangeFrom = ParseUtils.parseInt(range[0]);
                        int rangeTo = ParseUtils.parseInt(range[1]);
                        // A non-positive side becomes the open sentinel for that side, so 0 means
                        // "no limit" rather than a price of zero.
                        from = rangeFrom > 0 ? rangeFrom : Integer.MIN_VALUE;
                        to = rangeTo > 0 ? rangeTo : Integer.MAX_VALUE;
                        // An inverted or empty interval such as 8-8 is discarded as a whole
                        // instead of being kept half-valid.
                        if (to <= from) {
                            from = Integer.MIN_VALUE;
                            to = Integer.MAX_VALUE;
                        }
                        if (from == Integer.MIN_VALUE && to == Integer.MAX_VALUE) {
                            from = Integer.MIN_VALUE;
                            to = Integer.MAX_VALUE;
                        }
                    } catch (Exception e) {
                        LogUtils.debugThrowable("Exception", e);
                        from = Integer.MIN_VALUE;
                        to = Integer.MAX_VALUE;
                    }
                } else {
                    from = Integer.MIN_VALUE;
                    to = Integer.MAX_VALUE;
                }
            } else {
                from = Integer.MIN_VALUE;
                to = Integer.MAX_VALUE;
            }
            // The old host range is read before it is overwritten, so the comparison below sees
            // the previous value and not the one just written.
            Range savedRange = DnaSettings.getInstance(getActivity()).getHostPriceRange();
            final Range range = new Range(from, to);
            DnaSettings.getInstance(getActivity()).setHostPriceRange(range);
            // The price dialog appears on the first open of this homepage or whenever the
            // preference range differs from the stored one. The flag is cleared at once so the
            // first-open case fires only once.
            if (PreferenceHelper.getBoolean("key_first_open_integration_homepage", true)
                    || !savedRange.equals(range)) {
                PreferenceHelper.putBoolean("key_first_open_integration_homepage", false);
                // The 500 ms delay lets the fragment finish setting up first. showPriceRangeDialog
                // checks again that the Activity is still alive when the delay ends.
                UiThreadUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        // 打开价格浮层
                        showPriceRangeDialog(range);
                    }
                }, 500L);
            }
            // Only initData passes true; a caller with argument prices passes false so those
            // prices are kept. The range is scaled by 10000, for example "5-10" gives minPrice
            // 50000 and maxPrice 100000, while sentinels stay as they are.
            if (updatePriceRange) {
                minPrice = from > 0 && from != Integer.MAX_VALUE ? from * 10000 : Integer.MIN_VALUE;
                maxPrice = to > 0 && to != Integer.MAX_VALUE ? to * 10000 : Integer.MAX_VALUE;
                // A scaled pair that ends up empty or inverted falls back to a fully open range.
                if (minPrice >= maxPrice) {
                    minPrice = Integer.MIN_VALUE;
                    maxPrice = Integer.MAX_VALUE;
                }
            }
        }
    }

    /**
     * Guards against the delayed call reaching a finishing Activity. A null range defaults to 3–5,
     * which matches the 30000–50000 banner default in buildBannerItem.
     */
    private void showPriceRangeDialog(final Range range) {
        if (!useIntegratedLayout || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Range r = range != null ? range : new Range(3, 5);
        RecommendCarListDialogFragment.newInstanceByRange(r, cityCode, 1)
                .show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * Every item class that rebuildModel can add has one binder here. CarInfo covers each entry of
     * the car list below guessLikeBar. BannerItemBinder receives the cityCode value current at
     * registration time.
     */
    private void registerAdapterTypes() {
        adapter.register(GeneralItem.class, new KnowledgeGeneralPresenter(getActivity()));
        adapter.register(HomePageIntegrationBannerItem.class, new BannerItemBinder(getActivity(), cityCode));

        adapter.register(CarCountItem.class, new CarCountBinder(getActivity()));
        adapter.register(CarLabelList.class, new CarLabelBinder(getActivity()));
        adapter.register(BrandRecommendation.class, new BrandRecommendationBinder(getActivity()));
        adapter.register(SeriesRecommendation.class, new SeriesRecommendationBinder(getActivity()));
        adapter.register(BrowseHistory.class, new BrowseHistoryBinder(getActivity()));
        adapter.register(HotStages.class, new HotStagesBinder(getActivity()));
        adapter.register(GoldMedalCarInfoItem.class, new GoldMedalBinder(getActivity()));
        adapter.register(TopicRecommendList.class, new TopicRecommendBinder(getActivity()));
        adapter.register(BarItem.class, new BarItemBinder());
        adapter.register(SuperSaleItem.class, new SuperSaleBinder());

        adapter.register(CarInfo.class, new CarInfoBinder(getActivity(), "猜你喜欢", true, true, getFragmentManager()));
    }

    /**
     * Wires the top bar and puts it in its starting state, which is fully transparent with white
     * icons and light status-bar content.
     */
    private void initTopBar(View view) {
        topBarLayout = view.findViewById(R.id.layout_homepage_top_bar);
        topBarSearch = view.findViewById(R.id.search_topbar);
        topBarDivider = view.findViewById(R.id.view_homepage_top_bar_divider);
        // In the integrated layout the bar has no background and no search field, and the scroll
        // listener further down is never added, so it never fades in.
        if (useIntegratedLayout) {
            topBarLayout.setBackground(null);
        }
        topBarSearch.setVisibility(useIntegratedLayout ? View.GONE : View.VISIBLE);
        dnaText = (TextView) view.findViewById(R.id.dna_tv);
        cityText = (TextView) view.findViewById(R.id.city_tv);
        searchLayout = (LinearLayout) view.findViewById(R.id.search_ll);
        homePageSearchIcon = (ImageView) view.findViewById(R.id.search_iv);
        searchText = (TextView) view.findViewById(R.id.search_tv);
        dnaText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        cityText.setText(CityManager.getInstance().getUserCityName());
        // Automatic location starts only when the user has not picked a city explicitly.
        if (!SelectCityManager.getInstance().isCitySelected()) {
            CityManager.getInstance().locateCity(getActivity());
        }
        updateDnaText();

        setTopBarAlpha(0);
        applyTopBarTheme(true);
        setStatusBarDark(false);

        // Top padding equal to the status-bar height keeps the bar's controls from sitting under
        // the status bar.
        topBarLayout.setPadding(topBarLayout.getPaddingLeft(), ScreenUtils.getStatusBarHeight(), topBarLayout.getPaddingRight(), topBarLayout.getPaddingBottom());
        if (!useIntegratedLayout) {
            favorRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Alpha follows the offset relative to the height of the first attached child.
                    // With height 400 and offset 100, alpha is 63. Past 200 the icons turn black
                    // and the status bar goes dark. setTopBarAlpha clamps any value beyond 400 to
                    // 255.
                    scrollOffset += dy;
                    int height = recyclerView.getChildAt(0).getHeight();
                    if (height > 0) {
                        int alpha = (scrollOffset * 255 / height);
                        setTopBarAlpha(alpha);
                        applyTopBarTheme(scrollOffset < height / 2);
                        setStatusBarDark(scrollOffset > height / 2); // 大于一定阈值时状态栏文字和图标变黑
                        // While a pull-down is in progress the accumulated offset would no longer
                        // match the content, so the bar is forced back to its transparent start.
                        if (refreshLayout.getState() == RefreshState.PullDownToRefresh) {
                            scrollOffset = 0;
                            setTopBarAlpha(0);
                            applyTopBarTheme(true);
                            setStatusBarDark(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the stored DNA price range on the top-bar button. When none is stored, an open range
     * is saved and persisted, so later readers such as dnaUpdateReceiver and requestHomeData find
     * a value.
     */
    private void updateDnaText() {
        Range range = DnaSettings.getInstance(CallalinConfig.getContext()).getPriceRange();
        if (range != null) {
            String text = DnaSettings.getInstance(getActivity()).customRangeString(range.from, range.to, "万");
            dnaText.setText(text);
        } else {
            // DNA未设置时，认定为无任何限制
            Range dnaRange = new Range(Integer.MIN_VALUE, Integer.MAX_VALUE);
            DnaSettings.getInstance(getActivity()).setPriceRange(dnaRange);
            DnaSettings.getInstance(getActivity()).save(getActivity());
            dnaText.setText(DnaSettings.getInstance(getActivity()).customRangeString(dnaRange.from, dnaRange.to, "万"));
        }
    }

    /**
     * Passing true selects the white set of text colours, drawables and search-box background;
     * false selects the black set. All five views are switched together so they never mix the two
     * sets.
     */
    private void applyTopBarTheme(boolean transparent) {
        if (transparent) {
            // 透明时文字和图标应该是白色
            dnaText.setTextColor(getResources().getColor(R.color.optimus__top_bar_text_white_color));
            cityText.setTextColor(getResources().getColor(R.color.optimus__top_bar_text_white_color));
            dnaText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.optimus__change_dna_white_icon), null);
            cityText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.optimus__location_white_icon),
                    null, null, null);
            homePageSearchIcon.setImageDrawable(getResources().getDrawable(R.drawable.optimus__homepage_search_white_icon));
            searchText.setTextColor(getResources().getColor(R.color.optimus__top_bar_search_box_text_white_color));
            searchLayout.setBackground(getResources().getDrawable(R.drawable.optimus__top_bar_search_box_white_bg));
        } else {
            // 不透明时文字和图标应该是黑色
            dnaText.setTextColor(getResources().getColor(R.color.optimus__top_bar_text_black_color));
            cityText.setTextColor(getResources().getColor(R.color.optimus__top_bar_text_black_color));
            dnaText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.optimus__change_dna_black_icon), null);
            cityText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.optimus__location_black_icon),
                    null, null, null);
            homePageSearchIcon.setImageDrawable(getResources().getDrawable(R.drawable.optimus__homepage_search_black_icon));
            searchText.setTextColor(getResources().getColor(R.color.optimus__top_bar_search_box_text_black_color));
            searchLayout.setBackground(getResources().getDrawable(R.drawable.optimus__top_bar_search_box_black_bg));
        }
    }

    /**
     * Clamps alpha to 0–255 and applies white at that alpha to both the search bar and the layout.
     * The divider appears only when the bar is nearly opaque, at 250 or above.
     */
    private void setTopBarAlpha(int alpha) {
        alpha = Math.min(Math.max(alpha, 0), 255);
        topBarSearch.setBackgroundColor(Color.argb(alpha, Color.red(Color.WHITE), Color.green(Color.WHITE), Color.blue(Color.WHITE)));
        topBarDivider.setVisibility(alpha < 250 ? View.GONE : View.VISIBLE);
        topBarLayout.setBackgroundColor(Color.argb(alpha, Color.red(Color.WHITE), Color.green(Color.WHITE), Color.blue(Color.WHITE)));
    }

    /**
     * Dark status-bar content is supported only from API 23. On older devices the field stays
     * false, and isStatusBarDark then always reports false.
     */
    private void setStatusBarDark(boolean statusBarDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.statusBarDark != statusBarDark) {
            this.statusBarDark = statusBarDark;
            ScreenUtils.setStatusBarDarkMode(statusBarDark, getActivity());
        }
    }

    public boolean isStatusBarDark() {
        return statusBarDark;
    }

    /**
     * The search result comes back through REQUEST_CAR_SERIES and the city result through
     * REQUEST_CITY. A DNA change is not returned here; it reaches this fragment through
     * dnaUpdateReceiver.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.search_ll) {
            EventStatistics.onEvent(getActivity(), "ershouche-6", "点击 搜索");
            EventStatistics.onEvent(getActivity(), "optimus", "首页-搜索");
            startActivityForResult(new Intent(getActivity(), CarSerialListActivity.class), REQUEST_CAR_SERIES);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } else if (viewId == R.id.city_tv) {
            if (getActivity() != null) {
                EventStatistics.onEvent(getActivity(), "ershouche-6", "点击 首页-城市切换");
                EventStatistics.onEvent(getActivity(), "optimus", "首页-城市切换");
                Intent intent = new Intent(getActivity(), SelectCityStartupActivity.class);
                intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", true);
                intent.putExtra("EXTRA_SHOW_LOCATION_DIALOG", false);
                intent.putExtra("EXTRA_SHOW_WHOLE_PROVINCE", true);
                intent.putExtra("EXTRA_ONLY_SHOW_CITY", false);
                intent.putExtra("EXTRA_SHOW_RECENT_CITIES", true);
                startActivityForResult(intent, REQUEST_CITY);
            }
        }
        // 选择价格dna
        else if (viewId == R.id.dna_tv) {
            LogUtils.verbose(TAG, "选择dna");
            EventStatistics.onEvent(getActivity(), "ershouche-6", "点击 价格区间切换");
            EventStatistics.onEvent(getActivity(), "optimus", "首页-DNA");
            DnaCollectActivity.launch(getActivity(), true);
        }
    }

    /**
     * resultCode is not checked; only a non-null result Intent with the expected extras is acted
     * on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAR_SERIES) {
            if (data != null && data.getExtras() != null) {
                CarSerial carSerial = (CarSerial) data.getExtras().get(SERIES_ID);
                if (carSerial != null) {
                    // Adding the series to the recent list also changes the serialId that the next
                    // requestHomeData sends to loadSerials.
                    CarFilterCache.addSerial(carSerial);
                    FilterParam filterParam = new FilterParam();
                    filterParam.setSeriesId(carSerial.series);
                    filterParam.setSeriesName(carSerial.seriesName);
                    // The integrated layout opens BuyCarListActivity directly, and the other
                    // layout goes through CarPageUtils with the same series filter.
                    if (useIntegratedLayout) {
                        BuyCarListActivity.launch(getActivity(), filterParam, null, null);
                    } else {
                        CarPageUtils.openBuyCarList(getActivity(), filterParam, -1);
                    }
                }
            }
        } else if (requestCode == REQUEST_CITY) {
            if (data != null) {
                // Only the fields and CityManager are updated here. The label and the reload come
                // from cityChangeListener when SelectCityManager reports the change.
                cityCode = data.getStringExtra("RESULT_CITY_CODE");
                cityName = data.getStringExtra("RESULT_CITY_NAME");
                CityManager.getInstance().setUserCity(cityCode, cityName);
            }
        }
    }

    @Override
    protected void initData() {
        if (StringUtils.isEmpty(cityCode) || StringUtils.isEmpty(cityName)) {
            cityCode = CityManager.getInstance().getUserCityCode();
            cityName = CityManager.getInstance().getUserCityName();
        }
        // This test asks whether no usable price came from the arguments, meaning the lower bound
        // is not positive and the upper bound is missing or open. If so, the price comes from
        // preferences in the integrated layout or from DNA otherwise. If not,
        // loadPriceRange(false) only syncs the host range and may show the dialog, and the
        // argument prices are kept.
        if (minPrice <= 0 && (maxPrice <= 0 || maxPrice == Integer.MAX_VALUE)) {
            if (useIntegratedLayout) {
                loadPriceRange(true);
            } else {
                Range range = DnaSettings.getInstance(CallalinConfig.getContext()).getPriceRange();
                if (range != null) {
                    // Scales the DNA range, for example DNA 3–5 gives 30000–50000. A non-positive
                    // side becomes its open sentinel.
                    minPrice = range.from > 0 ? range.from * 10000 : Integer.MIN_VALUE;
                    maxPrice = range.to > 0 && range.to != Integer.MAX_VALUE ? range.to * 10000 : Integer.MAX_VALUE;
                }
            }
        } else {
            loadPriceRange(false);
        }
        requestHomeData(false);
    }

    /**
     * The banner needs concrete numbers, so a price state with no usable bounds shows 30000–50000,
     * matching the 3–5 default of the price dialog.
     */
    private void buildBannerItem() {
        int min = minPrice;
        int max = maxPrice;
        if (min <= 0 && (max <= 0 || max == Integer.MAX_VALUE)) {
            min = 30000;
            max = 50000;
        }
        bannerItem = new HomePageIntegrationBannerItem(min, max);
    }

    /**
     * Starts every section load at once. Each result arrives independently through its callback,
     * and each callback triggers its own rebuildModel.
     */
    private void requestHomeData(boolean isPullToRefresh) {
        Range range;
        // Turns scaled prices back into range units: minPrice 50000 with an open max gives
        // Range(5, MAX_VALUE). DNA settings are used only when neither bound is positive, and that
        // range may be null.
        if (minPrice > 0 || maxPrice > 0) {
            range = new Range(minPrice != Integer.MIN_VALUE ? minPrice / 10000 : minPrice,
                    maxPrice != Integer.MAX_VALUE ? maxPrice / 10000 : maxPrice);
        } else {
            range = DnaSettings.getInstance(getActivity()).getPriceRange();
        }
        FilterParam countParam = new FilterParam();
        // The count request sends an empty FilterParam, so the count is not limited by the price
        // range.
        buyCarFilterPresenter.loadCount(countParam, "000000", System.currentTimeMillis());
        homePagePresenter.loadLabels(false);
        homePagePresenter.checkAndRefresh(cityCode);
        // The most recently used brand and series steer their recommendations. Each is -1 when the
        // recent list is empty or its first entry has no id.
        List<CarBrandInfo> lastBrands = CarFilterCache.getRecentBrands();
        int brandId = -1;
        if (CollectionUtils.isNotEmpty(lastBrands)
                && lastBrands.get(0).brand != null) {
            brandId = lastBrands.get(0).brand;
        }
        homePagePresenter.loadBrands(range, brandId, isPullToRefresh);
        List<CarSerial> lastSerials = CarFilterCache.getRecentSerials();
        int serialId = -1;
        if (CollectionUtils.isNotEmpty(lastSerials)
                && lastSerials.get(0).series != null) {
            serialId = lastSerials.get(0).series;
        }
        homePagePresenter.loadSerials(cityCode, serialId, range, isPullToRefresh);
        // Browse history is requested only in the non-integrated layout, which is also the only
        // layout where rebuildModel displays it.
        if (!useIntegratedLayout) {
            homePagePresenter.loadBrowseHistory();
        }
        homePagePresenter.loadStageInfo();
        homePagePresenter.loadHotStages(cityCode, range);
        homePagePresenter.loadSimilarCars(cityCode, range);
        homePagePresenter.loadCars(cityCode, range);
        homePagePresenter.loadGoldMedalMerchants(cityCode);
    }

    /**
     * A close tap hides the ad for the life of this view. The ad content is a JSON entry from
     * RemoteConfig. A parse error is logged and leaves the ad hidden, and so does a missing image
     * URL.
     */
    private void setupFloatAd() {
        floatAdCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatAdLayout.setVisibility(View.GONE);
            }
        });
        String content = RemoteConfig.getInstance().getString("optimus_main_buoy", "");
        FloatAdEntity floatAdEntity = null;
        if (StringUtils.isNotEmpty(content)) {
            try {
                floatAdEntity = JSON.parseObject(content, FloatAdEntity.class);
            } catch (JSONException e) {
                LogUtils.debugThrowable("Exception", e);
            }
        }
        floatAdLayout.setVisibility(floatAdEntity != null && StringUtils.isNotEmpty(floatAdEntity.getImageUrl()) ? View.VISIBLE : View.GONE);
        if (floatAdEntity != null && StringUtils.isNotEmpty(floatAdEntity.getImageUrl())) {
            ImageLoader.displayImage(floatAdImage, floatAdEntity.getImageUrl());
            final FloatAdEntity finalFloatAdEntity = floatAdEntity;
            floatAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatistics.onEvent(getActivity(), "ershouche-6", "点击 首页-悬浮图标");
                    // The tap opens the ad's action URL through UrlRouter, using the entity
                    // captured when the ad was set up.
                    UrlRouter.open(finalFloatAdEntity.getActionUrl());
                }
            });
        }
    }

    /**
     * Section order is header, count, labels, brands, series, browse history, then gold medal or
     * hot stages, topic, super sale, and finally the guess-like bar with the cars. Gold medal wins
     * over hot stages whenever its merchant list is non-empty.
     */
    private void rebuildModel() {
        final Items previous = items;
        items = new Items();
        if (useIntegratedLayout) {
            buildBannerItem();
            items.add(bannerItem);
        } else {
            items.add(generalItem);
        }
        if (countItem != null) {
            items.add(countItem);
        }
        if (labelItem != null) {
            items.add(labelItem);
        }
        if (brandRecommendation != null && CollectionUtils.isNotEmpty(brandRecommendation.getBrandList())) {
            items.add(brandRecommendation);
        }
        if (seriesRecommendation != null && CollectionUtils.isNotEmpty(seriesRecommendation.getSeriesList())) {
            items.add(seriesRecommendation);
        }
        if (!useIntegratedLayout && browseHistory != null && CollectionUtils.isNotEmpty(browseHistory.getCarList())) {
            items.add(browseHistory);
        }
        if (goldMedalItem != null && CollectionUtils.isNotEmpty(goldMedalItem.getGoldMedalMerchantList())) {
            items.add(goldMedalItem);
        } else if (hotStages != null && CollectionUtils.isNotEmpty(hotStages.getCarList())) {
            items.add(hotStages);
        }
        if (topicRecommendation != null && CollectionUtils.isNotEmpty(topicRecommendation.getTopicRecommends())) {
            items.add(topicRecommendation);
        }
        if (superSaleItem != null && CollectionUtils.isNotEmpty(superSaleItem.getCarList())) {
            items.add(superSaleItem);
        }
        if (CollectionUtils.isNotEmpty(carList)) {
            items.add(guessLikeBar);
            items.addAll(carList);
        }
        adapter.setItems(items);
        // Diffing keeps the scroll position and animates only what changed. areItemsTheSame
        // matches rows by class, and CarInfo rows additionally by id. Most sections occur at most
        // once, so the class alone pairs them.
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
                    // The bounds guard returns false, meaning "different row", for any index
                    // outside either list.
                    if (oldItemPosition < 0 || oldItemPosition >= previous.size()
                            || newItemPosition < 0 || newItemPosition >= items.size()) {
                        return false;
                    }
                    Object oldItem = previous.get(oldItemPosition);
                    Object newItem = items.get(newItemPosition);
                    boolean result = oldItem.getClass() == newItem.getClass();
                    if (result) {
                        if (oldItem instanceof CarInfo
                                && newItem instanceof CarInfo) {
                            final CarInfo oldCar = (CarInfo) oldItem;
                            final CarInfo newCar = (CarInfo) newItem;
                            result = TextUtils.equals(oldCar.getId(), newCar.getId());
                        }
                    }
                    return result;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    Object oldItem = previous.get(oldItemPosition);
                    Object newItem = items.get(newItemPosition);
                    // CarInfo, GeneralItem and BarItem rows are always reported unchanged, so a
                    // car with the same id is not rebound here. favoriteReceiver forces a full
                    // rebind when favorites, history or login state change.
                    return oldItem instanceof CarInfo
                            || oldItem instanceof GeneralItem
                            || oldItem instanceof BarItem
                            || oldItem.equals(newItem);
                }
            }).dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Called on every rebuild, including the first one from initViews, so any result ends a
        // running pull-to-refresh.
        refreshLayout.finishRefresh();
    }

    /**
     * Undoes what initViews registered. unregisterReceiver throws for a receiver that was never
     * registered, and the try block keeps that from crashing view teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            try {
                getActivity().unregisterReceiver(dnaUpdateReceiver);
                LocalBroadcastManager.getInstance(CallalinConfig.getContext()).unregisterReceiver(favoriteReceiver);
            } catch (Exception e) {
                LogUtils.error(TAG, "Unregister exception", e);
            }
        }
        SelectCityManager.getInstance().removeListener(cityChangeListener);
    }

    @Override
    public String getStatName() {
        return "页面：底部导航－首页";
    }


    @Override
    public void onGetCount(int count, long total) {
        LogUtils.debug(TAG, "Get count: " + count);
        if (countItem == null) {
            countItem = new CarCountItem();
        }
        countItem.setCount(count);
        rebuildModel();
    }

    @Override
    public void onGetCountError() {
        LogUtils.debug(TAG, "Get car count failed");
    }

    //home page
    @Override
    public void onGetBrandRecommendation(List<CarBrandInfo> carBrandInfoList) {
        LogUtils.debug(TAG, "onGetBrandRecommendation");
        // A null or empty brand list makes rebuildModel leave out the brand section.
        brandRecommendation = new BrandRecommendation(carBrandInfoList);
        rebuildModel();
    }

    @Override
    public void onGetBrandRecommendationError2(String message) {
        LogUtils.debug(TAG, "onGetBrandRecommendationError() called with: message = [" + message + "]");
    }

    @Override
    public void onGetSeriesRecommendation(List<CarSerialStats> carSeriesInfoList) {
        LogUtils.debug(TAG, "onGetSeriesRecommendation");
        seriesRecommendation = new SeriesRecommendation(carSeriesInfoList);
        rebuildModel();
    }

    @Override
    public void onGetSeriesRecommendationError2(String message) {
        LogUtils.debug(TAG, "onGetSeriesRecommendationError() called with: message = [" + message + "]");
    }

    @Override
    public void onGetTopicRecommendation(TopicRecommendList topicRecommendList) {
        LogUtils.debug(TAG, "onGetTopicRecommendation");
        topicRecommendation = topicRecommendList;
        rebuildModel();
    }

    @Override
    public void onGetTopicRecommendationError2(String message) {
        LogUtils.debug(TAG, "onGetTopicRecommendationError() called with: message = [" + message + "]");
    }

    @Override
    public void onGetBrowseHistory(BrowseHistory browseHistory) {
        LogUtils.debug(TAG, "onGetBrowseHistory");
        // Stored in every layout but displayed only when useIntegratedLayout is false.
        this.browseHistory = browseHistory;
        rebuildModel();
    }

    @Override
    public void onGetBrowseHistoryError2(String message) {
        LogUtils.debug(TAG, "onGetBrowseHistoryError() called with: message = [" + message + "]");
    }

    @Override
    public void onGetLabelList(CarLabelList labelList) {
        LogUtils.debug(TAG, "onGetLabelList");
        labelItem = labelList;
        rebuildModel();
    }

    @Override
    public void onGetLabelListError2(String s) {
        LogUtils.debug(TAG, "onGetLabelListError() called with: s = [" + s + "]");
    }

    @Override
    public void onGetInterestedCar(List<CarInfo> carInfoList) {
        LogUtils.debug(TAG, "onGetInterestedCar");
        carList = carInfoList;
        rebuildModel();
    }

    @Override
    public void onGetInterestedCarError2(String message) {
        LogUtils.debug(TAG, "onGetInterestedCarError() called with: message = [" + message + "]");
    }

    @Override
    public void onGetHotStagesError2(String message) {
        LogUtils.debug(TAG, "onGetHotStagesError() called with: message = [" + message + "]");
    }

    @Override
    public void onGetHotStages(@NonNull HotStages hotStages) {
        LogUtils.debug(TAG, "onGetHotStages");
        this.hotStages = hotStages;
        rebuildModel();
    }

    @Override
    public void onGetStageInfo(StageInfoEntity stageInfo) {
        LogUtils.debug(TAG, "onGetStageInfo");
    }

    @Override
    public void onGetStageInfoError2(String message) {
        LogUtils.debug(TAG, "onGetStageInfoError() called with: message = [" + message + "]");
    }

    @Override
    public void onGetSuperSaleError(String message) {
        LogUtils.debug(TAG, "onGetSuperSaleError");
        superSaleItem = null;
        rebuildModel();
    }

    @Override
    public void onGetSuperSale(List<CarInfo> carInfoList) {
        superSaleItem = new SuperSaleItem(carInfoList);
        rebuildModel();
    }

    @Override
    public void onGetGoldMedalError(String message) {

    }

    @Override
    public void onGetGoldMedal(List<GoldMedalMerchantEntity> merchantEntityList) {
        goldMedalItem = new GoldMedalCarInfoItem(merchantEntityList);
        rebuildModel();
    }

    /**
     * Any of the six favorite, browse-history or account actions rebinds every row. This is needed
     * because the diff never rebinds CarInfo rows whose id is unchanged.
     */
    private BroadcastReceiver favoriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && adapter != null) {
                if (action.equalsIgnoreCase("cn.callalin.android.favorite.ADD_SUCCESS") ||
                        action.equalsIgnoreCase("cn.callalin.android.favorite.DELETE_SUCCESS") ||
                        action.equalsIgnoreCase("cn.callalin.android.browsehistory.ADD_SUCCESS") ||
                        action.equalsIgnoreCase("cn.callalin.android.browsehistory.DALETE_SUCCESS") ||
                        action.equalsIgnoreCase("cn.callalin.android.account.ACTION_LOGINED") ||
                        action.equalsIgnoreCase("cn.callalin.android.account.ACTION_LOGOUT")) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Rescales the new DNA range into minPrice and maxPrice, so DNA 10–20 gives 100000–200000 and
     * a null range gives an open range. It then refreshes the button text and reloads with
     * isPullToRefresh set to true.
     */
    private BroadcastReceiver dnaUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.optimus.dna.updated".equals(intent.getAction())) {
                Range range = DnaSettings.getInstance(CallalinConfig.getContext()).getPriceRange();
                if (range != null) {
                    minPrice = range.from > 0 ? range.from * 10000 : Integer.MIN_VALUE;
                    maxPrice = range.to > 0 && range.to != Integer.MAX_VALUE ?
                            range.to * 10000 : Integer.MAX_VALUE;
                } else {
                    minPrice = Integer.MIN_VALUE;
                    maxPrice = Integer.MAX_VALUE;
                }
                updateDnaText();
                requestHomeData(true);
            }
        }
    };

    /**
     * Takes both city values from CityManager, updates the label and reloads every section for the
     * new city.
     */
    private OnCityChangedListener cityChangeListener = new OnCityChangedListener() {
        @Override
        public void onCityChanged() {
            cityCode = CityManager.getInstance().getUserCityCode();
            cityName = CityManager.getInstance().getUserCityName();
            cityText.setText(cityName);
            requestHomeData(true);
        }
    };
}
