package com.solvino.qichebaojia.lib.app.conditionselectcar.view;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarResultEntity;

import java.util.List;

public interface IConditionSelectCarResultView extends IBasePagingView {
    void onGetResultNetError(String msg);

    void onGetResultError(int errorCode, String msg);

    void onGetResult(List<ConditionSelectCarResultEntity> results);

    void onGetMoreResultNetError(String msg);

    void onGetMoreResultError(int errorCode, String msg);

    void onGetMoreResult(List<ConditionSelectCarResultEntity> results);

    void onGetCountNetError(String msg, long requestId);

    void onGetCountError(int errorCode, String msg, long requestId);

    void onGetCount(CarCountByConditionEntity entity, long requestId);
}
