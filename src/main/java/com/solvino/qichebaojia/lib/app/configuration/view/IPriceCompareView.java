package com.solvino.qichebaojia.lib.app.configuration.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.PriceCompareEntity.CompareItem;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceCompareEntity;
import java.util.List;

public interface IPriceCompareView extends IBaseView {
    void onGetPriceSuccess(List<PriceCompareEntity.CompareItem> items, List<CarEntity> cars);

    void onGetPriceError(String content);

    void onGetPriceNetError(String content);
}
