package com.solvino.qichebaojia.lib.app.buycarguide.homeguide.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import java.util.List;

public interface IHomeGuideTabView extends IBaseView {
    void onGetModelPrice(List<CarPriceEntity> carPriceEntityList, boolean isEmptyAdd);

    void onGetModelPriceNetError(int errorCode, String msg, boolean isEmptyAdd);

    void onGetModelPriceNetError(String msg, boolean isEmptyAdd);

    void onGetRecommendCars(List<SerialEntity> serialEntityList);

    void onGetRecommendCarsError(String msg);

    void onGetRecommendCarsNetError(String msg);

    void onGetChangeCar(List<CarPriceEntity> carPriceEntityList);

    void onGetChangeCarError(String msg);

    void onGetChangeCarNetError(String msg);
}
