/*
 * Loads the home page sections (labels, brand and series recommendations, browse history, hot
 * stages, stage info, discounted cars, gold medal merchants and similar cars) from API objects
 * built in the constructor, and hands each result or error message to the attached CarListView.
 * Each load method subscribes an ApiCallback. Its success path checks the data and calls the
 * matching view method, while network and API errors go to that section's error method. Brand,
 * series, car and merchant results are cut into fixed-size windows by the next* helpers, which
 * keep a cursor per section in fields, so repeated calls rotate through the list and wrap to the
 * start.
 */
package cn.callalin.drunkremind.android.lib.homepage.presenter;

import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.lib.model.entity.BrowseHistory;
import cn.callalin.drunkremind.android.lib.model.entity.CarLabelList;
import cn.callalin.drunkremind.android.lib.model.entity.HotStages;
import cn.callalin.drunkremind.android.lib.model.entity.StageInfoEntity;
import cn.callalin.drunkremind.android.model.CarBrandInfo;
import cn.callalin.drunkremind.android.model.CarBrowseHistoryEntity;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.CarSerialStats;
import cn.callalin.drunkremind.android.model.GoldMedalMerchantEntity;
import cn.callalin.drunkremind.android.ui.CarBrowseHistoryHelper;
import cn.callalin.drunkremind.android.utils.CarIdUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import homepageview.CarListView;
import api.BrandApi;
import api.BrandCacheApi;
import api.BrandRemoteApi;
import api.BrowseHistoryApi;
import api.CarApi;
import api.GoldMedalApi;
import api.HotStagesApi;
import api.LabelApi;
import api.LabelRemoteApi;
import api.SerialApi;
import api.SerialCacheApi;
import api.SerialRemoteApi;
import api.SimilarCarApi;
import api.StageInfoApi;
import api.StageInfoRemoteApi;
import api.SimilarCarRemoteApi;
import api.BrowseHistoryRemoteApi;
import api.GoldMedalRemoteApi;
import api.HotStagesRemoteApi;
import api.CarRemoteApi;

public class HomePagePresenter extends BasePresenter<CarListView> {
    /**
     * Number of real brands per window. nextBrands appends an end marker, so a full brand window
     * holds BRAND_COUNT + 1 entries.
     */
    private static final int BRAND_COUNT = 4;
    private static final int SERIES_COUNT = 3;

    /**
     * Rotation cursors for the next* helpers. Each points at the next element to hand out and
     * wraps to 0 at the end of its list. Only brandIndex and seriesIndex are reset to 0 when a new
     * list is loaded.
     */
    private int brandIndex = 0;
    private int seriesIndex = 0;
    private int carIndex = 0;
    private int merchantIndex = 0;

    /**
     * Brand and series each have a cache source and a remote source. The loads join them with
     * concatWith, which subscribes to the remote source only after the cache source completes, so
     * cached items come ahead of remote ones.
     */
    private LabelApi labelApi;
    private BrandApi brandCacheApi;
    private BrandApi brandRemoteApi;
    private SerialApi serialCacheApi;
    private SerialApi serialRemoteApi;
    private BrowseHistoryApi browseHistoryApi;
    private HotStagesApi hotStagesApi;
    private StageInfoApi stageInfoApi;
    private CarApi carApi;
    private SimilarCarApi similarCarApi;
    private GoldMedalApi goldMedalApi;

    /**
     * Last lists delivered for brands and series. nextBrands and nextSerials read windows from
     * them, and they stay null until the first successful load.
     */
    private List<CarBrandInfo> brandList;
    private List<CarSerialStats> seriesList;

    public HomePagePresenter() {
        labelApi = new LabelRemoteApi();
        brandCacheApi = new BrandCacheApi();
        brandRemoteApi = new BrandRemoteApi();
        serialCacheApi = new SerialCacheApi();
        serialRemoteApi = new SerialRemoteApi();
        browseHistoryApi = new BrowseHistoryRemoteApi();
        hotStagesApi = new HotStagesRemoteApi();
        stageInfoApi = new StageInfoRemoteApi();
        carApi = new CarRemoteApi();
        similarCarApi = new SimilarCarRemoteApi();
        goldMedalApi = new GoldMedalRemoteApi();
    }

    /**
     * forceRefresh is passed straight to the label API; checkAndRefresh calls this with true.
     */
    public void loadLabels(boolean forceRefresh) {
        labelApi.getLabels(forceRefresh).subscribe(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleLabels((CarLabelList) data);
            }

            @Override
            protected void onNetError(String message) {
                getView().onGetLabelListError2(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onGetLabelListError2(message);
            }

            public void handleLabels(CarLabelList data) {
                // A list is accepted only with at least seven labels. Null data, a null list, or
                // six or fewer labels are reported through the same error method used for network
                // failures.
                if (data != null && data.getLabelList() != null && data.getLabelList().size() >= 7) {
                    getView().onGetLabelList(data);
                    return;
                }

                getView().onGetLabelListError2("Invalid label list");
            }
        });
    }

    /**
     * Asks the car API whether data changed since the given date, and reloads labels with
     * forceRefresh when the answer is true. Network and API errors leave the view untouched.
     */
    public void checkAndRefresh(String date) {
        carApi.checkRefresh(date).subscribe(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleRefresh((Boolean) data);
            }

            @Override
            protected void onNetError(String message) {
            }

            @Override
            protected void onError(int errorCode, String message) {
            }

            public void handleRefresh(Boolean needRefresh) {
                // Boolean.TRUE.equals treats a null answer as "no refresh" instead of throwing on
                // unboxing.
                if (Boolean.TRUE.equals(needRefresh)) {
                    loadLabels(true);
                }
            }
        });
    }

    /**
     * Without forceRefresh, the next window from the stored brand list is shown with no request
     * when one is available. Otherwise the cache source and then the remote source are requested.
     */
    public void loadBrands(Range range, int sortType, boolean forceRefresh) {
        if (!forceRefresh) {
            List<CarBrandInfo> brands = nextBrands();
            // A full window is four brands plus the end marker, so size > BRAND_COUNT means five
            // entries. nextBrands returns null when fewer than four brands are stored, which falls
            // through to a request.
            if (brands != null && brands.size() > BRAND_COUNT) {
                getView().onGetBrandRecommendation(brands);
                return;
            }
        }

        brandCacheApi.getBrands(range, sortType).concatWith(brandRemoteApi.getBrands(range, sortType)).subscribe(new ApiCallback<List<CarBrandInfo>>() {
            @Override
            protected void onNetError(String message) {
                getView().onGetBrandRecommendationError2(message);
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                getView().onGetBrandRecommendationError2(errorMessage);
            }

            @Override
            public void onSuccess(List<CarBrandInfo> data) {
                // A new list replaces the stored one and restarts rotation, so the first window
                // after a load is indexes 0 to 3 plus the marker.
                brandList = data;
                brandIndex = 0;
                List<CarBrandInfo> brands = nextBrands();
                if (brands == null || brands.size() <= BRAND_COUNT) { // 数据无效
                    getView().onGetBrandRecommendationError2("Invalid data");
                } else {
                    getView().onGetBrandRecommendation(brands);
                }
            }
        });
    }

    public void loadSerials(String brand, int sortType, Range range, boolean forceRefresh) {
        if (!forceRefresh) {
            List<CarSerialStats> serials = nextSerials();
            // Same flow as loadBrands with windows of three series. nextSerials adds no marker, so
            // a full window satisfies size >= SERIES_COUNT.
            if (serials != null && serials.size() >= SERIES_COUNT) {
                getView().onGetSeriesRecommendation(serials);
                return;
            }
        }

        serialCacheApi.getSerials(brand, sortType, range).concatWith(serialRemoteApi.getSerials(brand, sortType, range)).subscribe(new ApiCallback<List<CarSerialStats>>() {
            @Override
            protected void onNetError(String message) {
                getView().onGetSeriesRecommendationError2(message);
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                getView().onGetSeriesRecommendationError2(errorMessage);
            }

            @Override
            public void onSuccess(List<CarSerialStats> data) {
                // A new series list replaces the stored one and restarts rotation at index 0. A
                // list shorter than three makes nextSerials return null, which is reported as
                // invalid data.
                seriesList = data;
                seriesIndex = 0;
                List<CarSerialStats> series = nextSerials();
                if (series == null || series.size() < SERIES_COUNT) { // 数据无效
                    getView().onGetSeriesRecommendationError2("Invalid data");
                } else {
                    getView().onGetSeriesRecommendation(series);
                }
            }
        });
    }

    public void loadBrowseHistory() {
        browseHistoryApi.getBrowseHistory().subscribe(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleHistory((BrowseHistory) data);
            }

            @Override
            protected void onNetError(String message) {
                getView().onGetBrowseHistoryError2(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onGetBrowseHistoryError2(message);
            }

            // History is passed to the view as received, with no validity check.
            public void handleHistory(BrowseHistory data) {
                getView().onGetBrowseHistory(data);
            }
        });
    }

    public void loadHotStages(String brand, Range range) {
        hotStagesApi.getHotStages(brand, range).subscribe(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleStages((HotStages) data);
            }

            @Override
            protected void onNetError(String message) {
                getView().onGetHotStagesError2(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onGetHotStagesError2(message);
            }

            public void handleStages(HotStages data) {
                // A null response or an empty car list is reported as "No Data" instead of being
                // shown.
                if (data == null || CollectionUtils.isEmpty(data.getCarList())) { // 数据无效
                    getView().onGetHotStagesError2("No Data");
                } else {
                    getView().onGetHotStages(data);
                }
            }
        });
    }

    public void loadStageInfo() {
        stageInfoApi.getStageInfo().subscribe(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleStageInfo((StageInfoEntity) data);
            }

            @Override
            protected void onNetError(String message) {
                getView().onGetStageInfoError2(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onGetStageInfoError2(message);
            }

            public void handleStageInfo(StageInfoEntity data) {
                getView().onGetStageInfo(data);
            }
        });
    }

    public void loadCars(String cityCode, Range range) {
        // Asks for 18 cars for the city. The view receives a window of six cut by nextCars.
        carApi.getCars(cityCode, 18, range).subscribe(new ApiCallback<List<CarInfo>>() {
            @Override
            protected void onNetError(String message) {
                getView().onGetSuperSaleError(message);
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                getView().onGetSuperSaleError(errorMessage);
            }

            @Override
            public void onSuccess(List<CarInfo> data) {
                getView().onGetSuperSale(nextCars(data));
            }
        });
    }

    public void loadGoldMedalMerchants(String cityCode) {
        goldMedalApi.getMerchants(cityCode, 9).subscribe(new ApiCallback<List<GoldMedalMerchantEntity>>() {
            @Override
            protected void onNetError(String message) {
                getView().onGetGoldMedalError(message);
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                getView().onGetGoldMedalError(errorMessage);
            }

            @Override
            public void onSuccess(List<GoldMedalMerchantEntity> data) {
                // Merchants whose getSalingNum() is 0 are removed in place through the iterator
                // before the list is windowed into groups of three.
                Iterator<GoldMedalMerchantEntity> iterator = data.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getSalingNum() == 0) iterator.remove();
                }
                getView().onGetGoldMedal(nextMerchants(data));
            }
        });
    }

    public void loadSimilarCars(String cityCode, Range range) {
        // Collects car ids from getRecent(10), filters them with CarIdUtils, and joins them into
        // one comma-separated string for the similar-car request. With no history the id string is
        // built from an empty list.
        List<CarBrowseHistoryEntity> historyList = CarBrowseHistoryHelper.getInstance().getRecent(10);
        List<Long> carList = new ArrayList<>(10);
        if (historyList != null) {
            for (CarBrowseHistoryEntity entity : historyList) {
                carList.add(entity.carid);
            }
        }
        // For example, ids 12 and 34 become "12,34".
        String carIds = TextUtils.join(",", CarIdUtils.filterCarIds(carList));
        similarCarApi.getSimilarCars(cityCode, carIds, range).subscribe(new ApiCallback<List<CarInfo>>() {
            @Override
            protected void onNetError(String message) {
                getView().onGetInterestedCarError2(message);
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                getView().onGetInterestedCarError2(errorMessage);
            }

            @Override
            public void onSuccess(List<CarInfo> data) {
                getView().onGetInterestedCar(data);
            }
        });
    }

    /**
     * Copies BRAND_COUNT brands starting at brandIndex, wrapping to 0, then appends a CarBrandInfo
     * with brand -1 as an end marker. With six brands and brandIndex 4, the window is indexes 4,
     * 5, 0, 1 plus the marker, and brandIndex ends at 2. Returns null when fewer than four brands
     * are stored.
     */
    private List<CarBrandInfo> nextBrands() {
        List<CarBrandInfo> brands = null;
        if (brandList == null || brandList.size() < BRAND_COUNT) { // 数据无效
        } else {
            brands = new ArrayList<>(BRAND_COUNT);
            for (int i = 0; i < BRAND_COUNT; i++) {
                // Skips a step when the cursor lies outside the current list.
                if (brandIndex >= 0 && brandIndex < brandList.size()) {
                    brands.add(brandList.get(brandIndex));
                    ++brandIndex;
                    if (brandIndex >= brandList.size()) {
                        brandIndex = 0;
                    }
                }
            }
            CarBrandInfo END = new CarBrandInfo();
            END.brand = -1;
            brands.add(END);
        }
        return brands;
    }

    /**
     * Copies three series starting at seriesIndex with wrap-around and no marker. With five series
     * and seriesIndex 3, the window is indexes 3, 4, 0 and seriesIndex ends at 1. Returns null
     * when fewer than three series are stored.
     */
    private List<CarSerialStats> nextSerials() {
        List<CarSerialStats> serials = null;
        if (seriesList == null || seriesList.size() < SERIES_COUNT) { // 数据无效
        } else {
            serials = new ArrayList<>(SERIES_COUNT);
            for (int i = 0; i < SERIES_COUNT; i++) {
                if (seriesIndex >= 0 && seriesIndex < seriesList.size()) {
                    serials.add(seriesList.get(seriesIndex));
                    ++seriesIndex;
                    if (seriesIndex >= seriesList.size()) {
                        seriesIndex = 0;
                    }
                }
            }
        }
        return serials;
    }

    /**
     * A null list gives an empty result, and a list shorter than six is returned whole without
     * moving carIndex. Otherwise six cars are taken from carIndex. The cursor persists across
     * requests, so with 18 cars successive calls give indexes 0–5, 6–11, 12–17, then 0–5 again.
     */
    private List<CarInfo> nextCars(List<CarInfo> carList) {
        List<CarInfo> cars = new ArrayList<>();
        if (carList == null || carList.size() < 6) { // 数据无效
            if (carList != null) cars.addAll(carList);
        } else {
            for (int i = 0; i < 6; i++) {
                // Nothing is copied for a step whose cursor lies outside this list.
                if (carIndex >= 0 && carIndex < carList.size()) {
                    cars.add(carList.get(carIndex));
                    ++carIndex;
                    if (carIndex >= carList.size()) {
                        carIndex = 0;
                    }
                }
            }
        }

        return cars;
    }

    /**
     * With fewer than three merchants, the list is returned whole. Otherwise three are taken
     * starting at merchantIndex with wrap-around. With four merchants and merchantIndex 2, the
     * result is indexes 2, 3, 0 and merchantIndex becomes 1.
     */
    private List<GoldMedalMerchantEntity> nextMerchants(List<GoldMedalMerchantEntity> merchantList) {
        List<GoldMedalMerchantEntity> merchants = new ArrayList<>();
        if (CollectionUtils.size(merchantList) < 3) { // 数据无效
            merchants.addAll(merchantList);
        } else {
            for (int i = 0; i < 3; i++) {
                if (merchantIndex >= 0 && merchantIndex < merchantList.size()) {
                    merchants.add(merchantList.get(merchantIndex));
                    ++merchantIndex;
                    if (merchantIndex >= merchantList.size()) {
                        merchantIndex = 0;
                    }
                }
            }
        }

        return merchants;
    }
}
