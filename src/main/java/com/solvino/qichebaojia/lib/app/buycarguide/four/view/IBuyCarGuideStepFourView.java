package com.solvino.qichebaojia.lib.app.buycarguide.four.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity;
import java.util.List;

public interface IBuyCarGuideStepFourView extends IBaseView {
    void onGetModelPrice(List<CarPriceEntity> data, boolean cache);

    void onGetModelPriceNetError(int code, String msg, boolean cache);

    void onGetModelPriceNetError(String msg, boolean cache);
}
