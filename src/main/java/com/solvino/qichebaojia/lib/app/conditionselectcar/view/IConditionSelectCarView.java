package com.solvino.qichebaojia.lib.app.conditionselectcar.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;

public interface IConditionSelectCarView extends IBaseView {
    void onGetCountNetError(String errorCode, long reqId);

    void onGetCountError(int errorCode, String msg, long reqId);

    void onGetCount(CarCountByConditionEntity entity, long reqId);
}
