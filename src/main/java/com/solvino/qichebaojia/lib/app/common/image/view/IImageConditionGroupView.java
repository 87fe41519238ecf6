package com.solvino.qichebaojia.lib.app.common.image.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.CheckDealPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.ColorImageCountEntity;
import com.solvino.qichebaojia.lib.model.network.response.ImageConditionGroupRsp;

public interface IImageConditionGroupView extends IBaseView {
    void onGetConditionError(int errorCode, String errorMessage);

    void onGetCondition(ImageConditionGroupRsp rsp);

    void onGetDealPriceError(String errorMessage);

    void onGetDealPrice(CheckDealPriceEntity priceEntity);

    void onSelectColor(ColorImageCountEntity colorImageCountEntity);
}
