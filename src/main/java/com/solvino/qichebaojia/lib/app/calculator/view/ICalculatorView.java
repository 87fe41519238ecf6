package com.solvino.qichebaojia.lib.app.calculator.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceCompareEntity;

import java.util.List;

public interface ICalculatorView extends IBaseView {
    void onGetPriceSuccess(List<PriceCompareEntity.CompareItem> items, List<CarEntity> cars);

    void onGetPriceError(String content);

    void onGetPriceNetError(String content);

    void onGetRelatedCarDataError(int errCode, String msg);

    void onGetRelatedCarData(CalculatorRelateParamEntity entity);

    void onGetCalculatorConfigData(CalculateConfigEntity calculateData);
}
