package com.solvino.qichebaojia.lib.app.common.serial.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdLoadCallback;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.serial.view.ISerialDetailView;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialRecommendEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.AggregationNewsRequester;
import com.solvino.qichebaojia.lib.model.network.request.CalculatorRecommendRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetCarListRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetSerialDetailEntranceRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetSerialDetailRequester;
import com.solvino.qichebaojia.lib.model.network.request.InterestedSecondCarRequester;
import com.solvino.qichebaojia.lib.model.network.response.AggregationNewsRsp;
import com.solvino.qichebaojia.lib.model.network.response.CarListRsp;
import com.solvino.qichebaojia.lib.model.network.response.InterestedSecondCarRsp;
import com.solvino.qichebaojia.lib.model.network.response.SerialDetailRsp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A serial's page: its detail, its cars by model year, its entrances, news, favourite state,
 * used cars on sale and ads.
 */
public class SerialDetailPresenter extends BasePresenter<ISerialDetailView> {
    private static final int AD_ID_FLOAT = 250;
    private static final int AD_ID_COMPETITOR = 251;
    private static final int AD_ID_NEWS = 252;
    /** A year's list longer than this shows its first cars and a "more" row. */
    private static final int COLLAPSED_CAR_COUNT = 10;

    private SerialDetailRsp rsp;
    private List<EntranceEntity> localEntranceList;
    private final SparseArray<EntranceEntity> entranceFromNet = new SparseArray<>();
    private final Map<String, List<CarEntity>> carsByYear = new LinkedHashMap<>();
    private final Map<String, Boolean> needShowMoreMaps = new HashMap<>();
    private long cursor;

    public SerialDetailPresenter(ISerialDetailView view) {
        setView(view);
    }

    public SerialDetailRsp getRsp() {
        return rsp;
    }

    public List<EntranceEntity> getLocalEntranceList() {
        return localEntranceList;
    }

    /**
     * The entrances that came with their own target, by position.
     */
    public SparseArray<EntranceEntity> getEntranceFromNet() {
        return entranceFromNet;
    }

    public Map<String, Boolean> getNeedShowMoreMaps() {
        return needShowMoreMaps;
    }

    public void getEntrance() {
        new GetSerialDetailEntranceRequester().request(new McbdRequestCallback<List<EntranceEntity>>() {
            @Override
            public void onApiSuccess(List<EntranceEntity> data) {
                localEntranceList = data;
                entranceFromNet.clear();
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i) != null && !TextUtils.isEmpty(data.get(i).actionUrl)) {
                            entranceFromNet.put(i, data.get(i));
                        }
                    }
                }
                getView().updateEntrance(data);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().updateEntrance(null);
            }

            @Override
            public void onNetError(String message) {
                getView().updateEntrance(null);
            }
        });
    }

    public void getSerialDetail(final String serialId, final String cityCode) {
        new GetSerialDetailRequester(serialId, cityCode).request(new McbdRequestCallback<SerialDetailRsp>() {
            @Override
            public void onApiSuccess(SerialDetailRsp data) {
                rsp = data;
                getView().updateSerialDetailInfo(data);
                SerialEntity serial = data == null ? null : data.getSerial();
                if (serial != null) {
                    getCarList(serial.getId());
                    getInterestedSecondCar(serial, cityCode);
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().updateSerialDetailInfoFailed(errorCode, message);
            }

            @Override
            public void onNetError(String message) {
                getView().netError();
            }
        });
    }

    private void getCarList(long serialId) {
        new GetCarListRequester(serialId).request(new McbdRequestCallback<CarListRsp>() {
            @Override
            public void onApiSuccess(CarListRsp data) {
                carsByYear.clear();
                needShowMoreMaps.clear();
                if (data != null && data.getGroupList() != null) {
                    for (CarGroupEntity group : data.getGroupList()) {
                        if (group == null || group.getCarList() == null) {
                            continue;
                        }
                        for (CarEntity car : group.getCarList()) {
                            // the server names the group, not each car, and the year's list is
                            // grouped again by the car's own group name
                            if (car.getGroupName() == null) {
                                car.setGroupName(group.getGroupName());
                            }
                            String year = car.getYear() == null ? "" : car.getYear();
                            List<CarEntity> cars = carsByYear.get(year);
                            if (cars == null) {
                                cars = new ArrayList<>();
                                carsByYear.put(year, cars);
                            }
                            cars.add(car);
                        }
                    }
                }
                List<String> tags = new ArrayList<>(carsByYear.keySet());
                Collections.sort(tags, Collections.<String>reverseOrder());
                List<String> titles = new ArrayList<>(tags.size());
                for (String tag : tags) {
                    titles.add(TextUtils.isEmpty(tag) ? "其他" : tag + "款");
                    needShowMoreMaps.put(tag, carsByYear.get(tag).size() > COLLAPSED_CAR_COUNT);
                }
                getView().updateTabList(tags, titles, tags.isEmpty() ? null : tags.get(0));
                if (!tags.isEmpty() && rsp != null && rsp.getSerial() != null) {
                    getDownPayment(carsByYear.get(tags.get(0)).get(0).getId());
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }

    /**
     * The cars of one model year in their groups; collapsed, only the first ones.
     */
    public void getCarListByTabTag(String tag, boolean showMore) {
        List<CarEntity> cars = carsByYear.get(tag);
        if (cars == null) {
            return;
        }
        if (showMore && cars.size() > COLLAPSED_CAR_COUNT) {
            cars = cars.subList(0, COLLAPSED_CAR_COUNT);
        }
        Map<String, CarGroupEntity> groups = new LinkedHashMap<>();
        for (CarEntity car : cars) {
            String name = car.getGroupName() == null ? "" : car.getGroupName();
            CarGroupEntity group = groups.get(name);
            if (group == null) {
                group = new CarGroupEntity();
                group.setGroupName(name);
                group.setCarList(new ArrayList<CarEntity>());
                groups.put(name, group);
            }
            group.getCarList().add(car);
        }
        getView().updateCarList(new ArrayList<>(groups.values()), showMore, tag);
    }

    private void getDownPayment(long carId) {
        new CalculatorRecommendRequester(carId, AreaContext.getInstance().getCurrentAreaCode())
                .request(new McbdRequestCallback<SerialRecommendEntity>() {
                    @Override
                    public void onApiSuccess(SerialRecommendEntity data) {
                        getView().updateDownPayment(data);
                    }

                    @Override
                    public void onFailLoaded(int errorCode, String message) {
                    }

                    @Override
                    public void onNetError(String message) {
                    }
                });
    }

    private void getInterestedSecondCar(SerialEntity serial, String cityCode) {
        new InterestedSecondCarRequester(cityCode, serial.getMinPrice(), serial.getMaxPrice(), serial.getId(), 0)
                .request(new McbdRequestCallback<InterestedSecondCarRsp>() {
                    @Override
                    public void onApiSuccess(InterestedSecondCarRsp data) {
                        if (data != null && CollectionUtils.isNotEmpty(data.getItemList())) {
                            getView().onGetInterestedSecondCar(data.getItemList());
                        }
                    }

                    @Override
                    public void onFailLoaded(int errorCode, String message) {
                    }

                    @Override
                    public void onNetError(String message) {
                    }
                });
    }

    public void resetCursor() {
        cursor = 0;
    }

    public void getNews(long serialId) {
        new AggregationNewsRequester(0, 0, Collections.singletonList(serialId))
                .request(new McbdRequestCallback<AggregationNewsRsp>() {
                    @Override
                    public void onApiSuccess(AggregationNewsRsp data) {
                        cursor++;
                        getView().updateNews(data == null ? null : data.getItemList(), cursor);
                        getView().hasMorePage(false);
                    }

                    @Override
                    public void onFailLoaded(int errorCode, String message) {
                        getView().updateNewsFailed();
                    }

                    @Override
                    public void onNetError(String message) {
                        getView().updateNewsFailed();
                    }
                });
    }

    public boolean isFavorite(SerialEntity serial) {
        return serial != null && McbdDB.getInstance().getFavoriteSerialWithUsable(serial.getId()) != null;
    }

    public void addFavorite(SerialEntity serial) {
        if (serial != null) {
            McbdDB.getInstance().addFavoriteSerial(serial);
        }
    }

    public void deleteFavorite(SerialEntity serial) {
        if (serial != null) {
            McbdDB.getInstance().deleteFavoriteBySerialId(serial.getId());
        }
    }

    public void getFloatAd(long brandId, long serialId) {
        loadAd(AD_ID_FLOAT, new AdReceiver() {
            @Override
            public void onAd(AdItemHandler ad) {
                getView().onGetFloatAd(ad);
            }
        });
    }

    public void getCompetitorAd(long brandId, long serialId) {
        loadAd(AD_ID_COMPETITOR, new AdReceiver() {
            @Override
            public void onAd(AdItemHandler ad) {
                getView().onGetCompetitorAd(ad);
            }
        });
    }

    public void getNewsAd(long serialId) {
        loadAd(AD_ID_NEWS, new AdReceiver() {
            @Override
            public void onAd(AdItemHandler ad) {
                getView().onGetNewsAd(ad);
            }
        });
    }

    private interface AdReceiver {
        void onAd(AdItemHandler ad);
    }

    private void loadAd(int adId, final AdReceiver receiver) {
        AdManager.getInstance().loadAd(new AdOptions.AdOptionsBuilder(adId).build(), new AdLoadCallback() {
            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                if (CollectionUtils.isNotEmpty(list)) {
                    receiver.onAd(list.get(0));
                }
            }

            @Override
            public void onReceiveError(Throwable throwable) {
            }
        });
    }
}
