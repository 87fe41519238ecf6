package com.solvino.qichebaojia.lib.app.calculator.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.SerialRecommendEntity;

public interface ICalculatorRecommendView extends IBaseView {
    void onGetRecommendDataSuccess(SerialRecommendEntity data);

    void onGetRecommendDataError();
}
