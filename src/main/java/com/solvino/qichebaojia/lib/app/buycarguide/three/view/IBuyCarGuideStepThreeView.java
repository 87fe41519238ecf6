package com.solvino.qichebaojia.lib.app.buycarguide.three.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.RecommendCar;
import java.util.List;

public interface IBuyCarGuideStepThreeView extends IBaseView {
    void onGetModelData(List<RecommendCar> carList, boolean hasPagination);

    void onGetModelDataError(int errorCode, String errorMsg, boolean hasPagination);

    void onGetModelDataNetError(String errorMsg, boolean hasPagination);

    void onGetModelForChangeData(List<RecommendCar> carList);

    void onGetModelDataForChangeError(int errorCode, String errorMsg);

    void onGetModelDataForChangeNetError(String errorMsg);
}
