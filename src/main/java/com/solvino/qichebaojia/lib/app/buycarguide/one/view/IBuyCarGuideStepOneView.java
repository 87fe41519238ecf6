package com.solvino.qichebaojia.lib.app.buycarguide.one.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.BuyCarPurposeEntity;

import java.util.List;

public interface IBuyCarGuideStepOneView extends IBaseView {
    void onGetRecommend(List<BuyCarPurposeEntity> itemList);

    void onGetPurpose(List<BuyCarPurposeEntity> itemList);

    void onGetPurposeError(String msg);

    void onGetPurposeNetError(String msg);
}
