package com.solvino.qichebaojia.lib.app.common.car.presenter;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.car.view.IOwnerPriceListView;
import com.solvino.qichebaojia.lib.model.entity.CarOwnerPriceSummaryEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerDealPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceCarGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceNearByCityEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.CarOwnerPriceSummaryRequester;
import com.solvino.qichebaojia.lib.model.network.request.OwnerDealPriceRequester;
import com.solvino.qichebaojia.lib.model.network.request.OwnerPriceCarListRequester;
import com.solvino.qichebaojia.lib.model.network.request.OwnerPriceListRequester;
import com.solvino.qichebaojia.lib.model.network.request.OwnerPriceNearByCityRequester;
import com.solvino.qichebaojia.lib.model.network.response.OwnerPriceListRsp;

import java.util.List;

/**
 * The prices owners paid for a serial's car: a page at a time for a city (the current city's own
 * entries left out when another city is asked), its cars, the nearby cities, the deal price and
 * the car's price summary.
 */
public class OwnerPriceListPresenter extends BasePresenter<IOwnerPriceListView> {
    private static final int PAGE_SIZE = 20;
    private long cursor;

    private OwnerPriceListRequester listRequester(long serialId, long carId, String requestCityCode, String currentCityCode,
                                                  boolean needInvoice, int orderType) {
        String excludeCityCode = TextUtils.equals(requestCityCode, currentCityCode) ? null : currentCityCode;
        return new OwnerPriceListRequester(serialId, carId, requestCityCode, excludeCityCode, needInvoice, orderType, PAGE_SIZE);
    }

    public void getOwnerPriceList(long serialId, long carId, String requestCityCode, String currentCityCode,
                                  boolean needInvoice, int orderType) {
        cursor = 0;
        listRequester(serialId, carId, requestCityCode, currentCityCode, needInvoice, orderType)
                .request(new McbdRequestCallback<OwnerPriceListRsp>() {
                    @Override
                    public void onApiSuccess(OwnerPriceListRsp data) {
                        cursor = data == null ? 0 : data.getCursor();
                        getView().onGetOwnerPriceList(data == null ? null : data.getItemList(),
                                data == null ? 0 : data.getTotal(), data != null && data.isHasMore());
                    }

                    @Override
                    public void onFailLoaded(int errorCode, String message) {
                        getView().onGetOwnerPriceListError(errorCode, message);
                    }

                    @Override
                    public void onNetError(String message) {
                        getView().onGetOwnerPriceListNetError(message);
                    }
                });
    }

    public void getMoreOwnerPriceList(long serialId, long carId, String requestCityCode, String currentCityCode,
                                      boolean needInvoice, int orderType) {
        OwnerPriceListRequester requester = listRequester(serialId, carId, requestCityCode, currentCityCode, needInvoice, orderType);
        requester.setCursor(cursor);
        requester.request(new McbdRequestCallback<OwnerPriceListRsp>() {
            @Override
            public void onApiSuccess(OwnerPriceListRsp data) {
                if (data != null) {
                    cursor = data.getCursor();
                }
                getView().onGetMoreOwnerPriceList(data == null ? null : data.getItemList(), data != null && data.isHasMore());
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetMoreOwnerPriceListError(errorCode, message);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetMoreOwnerPriceListNetError(message);
            }
        });
    }

    public void getCarList(long serialId) {
        new OwnerPriceCarListRequester(serialId).request(new McbdRequestCallback<List<OwnerPriceCarGroupEntity>>() {
            @Override
            public void onApiSuccess(List<OwnerPriceCarGroupEntity> data) {
                getView().onGetCarList(data);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetCarListError(errorCode, message);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetCarListNetError(message);
            }
        });
    }

    public void getNearByCity(long serialId, long carId) {
        new OwnerPriceNearByCityRequester(serialId, carId).request(new McbdRequestCallback<List<OwnerPriceNearByCityEntity>>() {
            @Override
            public void onApiSuccess(List<OwnerPriceNearByCityEntity> data) {
                getView().onGetNearByCitySuccess(data);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetNearByCityError();
            }

            @Override
            public void onNetError(String message) {
                getView().onGetNearByCityNetError();
            }
        });
    }

    public void getDealerPrice(long serialId, long carId) {
        new OwnerDealPriceRequester(serialId, carId, AreaContext.getInstance().getCurrentAreaCode())
                .request(new McbdRequestCallback<OwnerDealPriceEntity>() {
                    @Override
                    public void onApiSuccess(OwnerDealPriceEntity data) {
                        getView().onGetDealPrice(data);
                    }

                    @Override
                    public void onFailLoaded(int errorCode, String message) {
                        getView().onGetDealPriceError(message);
                    }

                    @Override
                    public void onNetError(String message) {
                        getView().onGetDealPriceError(message);
                    }
                });
    }

    public void getCarPriceSummary(long carId) {
        new CarOwnerPriceSummaryRequester(carId).request(new McbdRequestCallback<CarOwnerPriceSummaryEntity>() {
            @Override
            public void onApiSuccess(CarOwnerPriceSummaryEntity data) {
                if (data == null || data.getCount() <= 0) {
                    getView().onNoPriceSummary();
                } else {
                    getView().onGetPriceSummary(data);
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onNoPriceSummary();
            }

            @Override
            public void onNetError(String message) {
                getView().onNoPriceSummary();
            }
        });
    }
}
