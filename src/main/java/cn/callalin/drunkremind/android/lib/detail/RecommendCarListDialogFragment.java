/*
 * Shows up to ten recommended used cars in a dialog, chosen either around one car's price or
 * within a price range. The factory methods write the car or the range, a city code and a
 * from-type into the arguments. initVariables reads them back, onCreateView sets the title and a
 * default range, and onActivityCreated wires the list adapter and three presenters before loading.
 * Loaded cars replace the list, followed by a trailing "more" row that opens the full buy-car list
 * with matching price bounds, and each car row can submit a price-inquiry clue.
 */
package cn.callalin.drunkremind.android.lib.detail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseDialogFragment;
import cn.callalin.drunkremind.android.lib.buycar.CarListCallback;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.lib.buycar.presenter.BuyCarListFilterPresenter;
import cn.callalin.drunkremind.android.lib.detail.presenter.ClueSubmitPresenter;
import cn.callalin.drunkremind.android.lib.detail.presenter.RecommendDialogCarListPresenter;
import cn.callalin.drunkremind.android.lib.detail.viewbinder.RecommendMoreBinder;
import cn.callalin.drunkremind.android.lib.homepage.CarInfoBinder;
import cn.callalin.drunkremind.android.lib.model.entity.RecommendDialogMoreItem;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.ClueAddModel;
import cn.callalin.drunkremind.android.ui.CityManager;
import cn.callalin.drunkremind.android.ui.DnaSettings;
import cn.callalin.drunkremind.android.utils.EntranceUtils;
import cn.callalin.drunkremind.android.utils.UserInfoProvider;

import app.buycar.util.CarPageUtils;

import java.util.List;
import java.util.UUID;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import app.buycar.clue.ClueSubmitView;
import api.RecommendCarListRequest;
import listener.ClueSubmitListener;
import callback.RecommendListCallback;
import service.BuyCarListService;

/**
 * 推荐车源 dialog fragment
 */
public class RecommendCarListDialogFragment extends BaseDialogFragment {
    public static final String ARG_RECOMMEND_CAR_INFO = "recommend_car_info";
    public static final String ARG_RECOMMEND_CITY_CODE = "recommend_city_code";
    public static final String ARG_RECOMMEND_RANGE = "recommend_range";
    public static final String ARG_RECOMMEND_FROM_TYPE = "recommend_from_type";

    /**
     * Values for fromType: range mode titles the dialog from the range description and hides
     * prices, car mode uses a fixed title and shows prices.
     */
    public static final int FROM_TYPE_RANGE = 1;
    public static final int FROM_TYPE_CAR = 2;

    private int fromType;//当前页面的类型 1. 按价格区间 2. 按车辆
    /**
     * Taken from the arguments, or from the user's current city when the argument is absent or
     * empty.
     */
    private String cityCode;
    private StateLayout loadView;
    private CarInfo carInfo;
    /**
     * Price bounds for range mode; set to 3 to 5 in onCreateView when no range was passed.
     */
    private Range range;

    private RecyclerView recyclerView;
    private Items items;
    private MultiTypeAdapter adapter;
    /**
     * Holds the most recently built clue and is replaced on every submission.
     */
    private ClueAddModel clueModel;
    private BuyCarListFilterPresenter filterPresenter;
    private RecommendDialogCarListPresenter recommendPresenter;
    private ClueSubmitPresenter cluePresenter;

    /**
     * An empty city code is not stored, so initVariables falls back to the user's city.
     */
    public static RecommendCarListDialogFragment newInstanceByRange(Range range, String cityCode, int fromType) {
        RecommendCarListDialogFragment fragment = new RecommendCarListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_RECOMMEND_FROM_TYPE, fromType);
        if (StringUtils.isNotEmpty(cityCode)) {
            bundle.putString(ARG_RECOMMEND_CITY_CODE, cityCode);
        }
        bundle.putSerializable(ARG_RECOMMEND_RANGE, range);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No city code is stored here, so car mode always loads for the user's current city.
     */
    public static RecommendCarListDialogFragment newInstance(CarInfo carInfo, int fromType) {
        RecommendCarListDialogFragment fragment = new RecommendCarListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_RECOMMEND_CAR_INFO, carInfo);
        bundle.putInt(ARG_RECOMMEND_FROM_TYPE, fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        cityCode = bundle.getString(ARG_RECOMMEND_CITY_CODE);
        if (StringUtils.isEmpty(cityCode)) {
            cityCode = CityManager.getInstance().getUserCityCode();
        }
        carInfo = bundle.getParcelable(ARG_RECOMMEND_CAR_INFO);
        range = (Range) bundle.getSerializable(ARG_RECOMMEND_RANGE);
        // getInt yields 0 when the key is missing, a value that matches neither FROM_TYPE
        // constant.
        fromType = bundle.getInt(ARG_RECOMMEND_FROM_TYPE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.optimus__dialog_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.optimus__recommend_car_list_dialog_fragment, container, false);
        TextView titleView = (TextView) root.findViewById(R.id.tv_title);
        loadView = (StateLayout) root.findViewById(R.id.load_car_list);
        recyclerView = (RecyclerView) root.findViewById(R.id.rv_car_list);
        ImageView closeView = (ImageView) root.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Set before the title lookup below and before initData runs, so range mode always has
        // bounds to load and to describe.
        if (range == null) {//默认值,万一为空
            range = new Range(3, 5);
        }
        // Car mode gets the fixed title. Otherwise a non-empty range description gives a formatted
        // title, but only in range mode; with any other from-type the layout's own title stays. An
        // empty description also falls back to the fixed title.
        if (fromType == FROM_TYPE_CAR) {
            titleView.setText("更多推荐二手车");
        } else if (!StringUtils.isEmpty(DnaSettings.getInstance(CallalinConfig.getContext()).getRangeDescription(range))) {
            if (fromType == FROM_TYPE_RANGE) {
                titleView.setText(String.format("%1$s 精品二手车", DnaSettings.getInstance(CallalinConfig.getContext()).getRangeDescription(range)));
            }
        } else {
            titleView.setText("更多推荐二手车");
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = null;
        if (getDialog() != null && getDialog().getWindow() != null) {
            params = getDialog().getWindow().getAttributes();
            // The dialog spans the full screen width; the null checks skip all window setup when
            // there is no dialog window.
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().setAttributes(params);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // The adapter and binders are set up here, and every presenter callback is attached before
        // initData at the end, so the first result always has a receiver.
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        CarInfoBinder carInfoBinder = new CarInfoBinder(getActivity(), "猜你喜欢", true, true, getFragmentManager());
        carInfoBinder.setOnCarClickListener(new CarInfoBinder.OnCarClickListener() {
            @Override
            public void onCarClick(Context context, CarInfo carInfo) {
                // Tapping a car closes this dialog.
                dismiss();
            }
        });
        carInfoBinder.setShowClueButton(true);
        carInfoBinder.setShowDivider(false);
        // Prices are shown per car in car mode and hidden in range mode; for any other from-type
        // the binder's default stays.
        if (fromType == FROM_TYPE_CAR) {
            carInfoBinder.setShowPrice(true);
        } else if (fromType == FROM_TYPE_RANGE) {
            carInfoBinder.setShowPrice(false);
        }
        carInfoBinder.setOnClueRequestListener(new CarInfoBinder.OnClueRequestListener() {
            @Override
            public void onRequestClue(CarInfo carInfo) {
                submitClue(carInfo);
            }
        });
        adapter.register(CarInfo.class, carInfoBinder);
        adapter.register(RecommendDialogMoreItem.class, new RecommendMoreBinder(new RecommendMoreBinder.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                FilterParam param = new FilterParam();
                if (fromType == FROM_TYPE_CAR) {
                    if (carInfo != null && carInfo.price != null) {
                        // Rounds the price divided by 10000 and widens it by 2 either way. For
                        // example, 123456 gives 12, so the bounds are 10 to 14. For 15000,
                        // round(1.5) is 2, and since 2-2 is not above 0 the minimum becomes
                        // Integer.MIN_VALUE, with a maximum of 4.
                        int targetPrice = (int) Math.round(carInfo.price / 10000d);
                        param.setMinPrice(targetPrice - 2 > 0 ? targetPrice - 2 : Integer.MIN_VALUE);
                        param.setMaxPrice(targetPrice + 2);
                    }
                    // With no car or no price, the filter is passed on without price bounds.
                    CarPageUtils.openBuyCarList(getActivity(), param, -1);
                } else if (fromType == FROM_TYPE_RANGE) {
                    if (range != null) {
                        param.setMinPrice(range.from);
                        param.setMaxPrice(range.to);
                    } else {
                        param.setMinPrice(3);
                        param.setMaxPrice(5);
                    }
                    CarPageUtils.openBuyCarList(getActivity(), param, -1);
                }
            }
        }));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Retrying from the state layout shows the loading state and runs the same load again,
        // which replaces the list on success.
        loadView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadView.showLoading();
                initData();
            }
        });
        // Range mode loads through the filter presenter and car mode through the recommend
        // presenter. Both callbacks fill the list the same way and map errors to the layout's
        // error or net-error state.
        filterPresenter = new BuyCarListFilterPresenter(new BuyCarListService());
        recommendPresenter = new RecommendDialogCarListPresenter(new RecommendCarListRequest());
        filterPresenter.setCallback(new CarListCallback() {
            @Override
            public void onCarListLoaded(int totalCount, List<CarInfo> carInfoList) {
                showCarList(carInfoList);
                loadView.showContent();
            }

            @Override
            public void onLoadError(int errorCode, String message) {
                loadView.showError();
            }

            @Override
            public void onLoadNetError(String message) {
                loadView.showNetError();
            }
        });
        recommendPresenter.setCallback(new RecommendListCallback() {
            @Override
            public void onCarListLoaded(List<CarInfo> carInfoList) {
                showCarList(carInfoList);
                loadView.showContent();
            }

            @Override
            public void hasMorePage(boolean hasMore) {
            }

            @Override
            public void onLoadError(int errorCode, String message) {
                loadView.showError();
            }

            @Override
            public void onLoadNetError(String message) {
                loadView.showNetError();
            }
        });
        cluePresenter = new ClueSubmitPresenter(new ClueSubmitView());
        cluePresenter.setNeedPhoneAuth(true);
        cluePresenter.setCallback(new ClueSubmitListener() {
            @Override
            public void onClueSubmitSuccess(Boolean result) {
                // Only a true result shows the success toast; null or false shows nothing.
                if (result != null && result) {
                    UiThreadUtils.toast("询价成功！");
                }
            }

            @Override
            public void onClueSubmitFailure(int statusCode, String responseBody) {
                UiThreadUtils.toast("询价失败");
            }

            @Override
            public void onClueSubmitError(String errorResult) {
                UiThreadUtils.toast("询价失败,请检查网络!");
            }
        });
        initData();
    }

    private void initData() {
        // A car takes priority over a range, so a car-mode instance never loads by range even
        // though onCreateView gave it a default.
        if (carInfo != null) {
            int to = 0;
            int from = 0;
            if (carInfo.price != null) {
                // Uses a window of 20000 around the price. For example, 150000 gives 130000 to
                // 170000. 15000 gives a lower bound of Integer.MIN_VALUE because 15000-20000 is
                // not above 0, with an upper bound of 35000. With no price, both bounds stay 0.
                to = carInfo.price + 20000;
                from = (carInfo.price - 20000) > 0 ? (carInfo.price - 20000) : Integer.MIN_VALUE;
            }
            recommendPresenter.loadCarList(cityCode, 10, from, to);
        } else if (range != null) {
            FilterParam param = new FilterParam();
            param.setMinPrice(range.from);
            param.setMaxPrice(range.to);
            filterPresenter.loadFirstPage(param, cityCode);
        }
    }

    private void showCarList(List<CarInfo> carInfoList) {
        // The list is rebuilt from scratch on every load, so a retry never duplicates rows.
        items.clear();
        if (CollectionUtils.isNotEmpty(carInfoList)) {
            // Caps the display at ten cars even if the presenter returns more.
            if (carInfoList.size() > 10) {
                items.addAll(carInfoList.subList(0, 10));
            } else {
                items.addAll(carInfoList);
            }
        }
        // The more row is added even when no car came back, so the full list can still be opened.
        RecommendDialogMoreItem moreItem = new RecommendDialogMoreItem();
        items.add(moreItem);
        adapter.notifyDataSetChanged();
    }

    private void submitClue(CarInfo carInfo) {
        clueModel = buildClueModel(carInfo);
        cluePresenter.submit(clueModel);
    }

    private ClueAddModel buildClueModel(CarInfo carInfo) {
        ClueAddModel model = new ClueAddModel();
        // Falls back to a string resource when no user name is stored.
        if (StringUtils.isEmpty(UserInfoProvider.getUserName(getContext()))) {
            model.userName = getResources().getString(R.string.optimus__car_consumer);
        } else {
            model.userName = UserInfoProvider.getUserName(getContext());
        }
        model.userPhone = UserInfoProvider.getUserPhone(getContext());//手机号
        // Creates a fresh random id for each submission, so repeated inquiries on the same car get
        // distinct order ids.
        model.orderId = UUID.randomUUID().toString();
        // Missing series or model ids are sent as -1.
        model.seriesId = carInfo.series == null ? -1 : carInfo.series;
        model.modelId = carInfo.model == null ? -1 : carInfo.model;
        model.productId = carInfo.id;
        model.productNumber = carInfo.carNo;
        model.productSource = carInfo.dataSource;
        model.productPrice = carInfo.price == null ? null : carInfo.price;
        // The user's selected city is sent separately from the car's own city, which is filled in
        // only when the car has one.
        model.userSelectedCity = CityManager.getInstance().getUserCityCode();
        if (carInfo.city != null) {
            model.carCityCode = carInfo.city + "";
        }

        model.clueType = 1;
        model.submitPoint = 108;//统计位置
        model.entrancePageId = EntranceUtils.getEntrancePageId();
        model.entrancePageName = EntranceUtils.getEntranceName();
        model.clientCreateTime = System.currentTimeMillis();
        return model;
    }
}
