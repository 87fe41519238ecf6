package com.solvino.qichebaojia.lib.app.configuration.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import android.support.v4.util.Pair;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import java.util.List;

public interface IComprehensiveCompareView extends IBaseView {
    void onNetError();

    void onRequestFailed();

    void removeCar(List<CarEntity> carList, int position);

    void updateCarList(List<CarEntity> carList);

    void updateComprehensiveCompareList(List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> comprehensiveCompareEntityList);

    void onGetCalculatorConfigData(CalculateConfigEntity calculatorEntity);
}
