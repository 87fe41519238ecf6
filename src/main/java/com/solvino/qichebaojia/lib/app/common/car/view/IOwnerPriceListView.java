package com.solvino.qichebaojia.lib.app.common.car.view;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import com.solvino.qichebaojia.lib.model.entity.CarOwnerPriceSummaryEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerDealPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceCarGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceNearByCityEntity;

import java.util.List;

public interface IOwnerPriceListView extends IBasePagingView {
    void onGetDealPriceError(String message);

    void onGetDealPrice(OwnerDealPriceEntity ownerDealPriceEntity);

    void onGetOwnerPriceList(List<OwnerPriceEntity> ownerPriceEntities, int total, boolean hasMore);

    void onGetOwnerPriceListError(int errorCode, String message);

    void onGetOwnerPriceListNetError(String message);

    void onGetMoreOwnerPriceList(List<OwnerPriceEntity> ownerPriceEntities, boolean hasMore);

    void onGetMoreOwnerPriceListError(int errorCode, String message);

    void onGetMoreOwnerPriceListNetError(String message);

    void onGetCarListNetError(String message);

    void onGetCarListError(int errorCode, String message);

    void onGetCarList(List<OwnerPriceCarGroupEntity> ownerPriceCarGroupEntities);

    void onGetPriceSummary(CarOwnerPriceSummaryEntity ownerPriceSummaryEntity);

    void onNoPriceSummary();

    void onGetNearByCitySuccess(List<OwnerPriceNearByCityEntity> nearByCityEntities);

    void onGetNearByCityNetError();

    void onGetNearByCityError();
}
