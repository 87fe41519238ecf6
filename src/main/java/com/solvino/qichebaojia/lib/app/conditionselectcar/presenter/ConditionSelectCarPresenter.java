package com.solvino.qichebaojia.lib.app.conditionselectcar.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.conditionselectcar.view.IConditionSelectCarView;
import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ConditionSelectCarRequester;

/**
 * Counts the cars that match the chosen conditions. The request id goes back with the answer, so
 * the view can drop answers to older requests.
 */
public class ConditionSelectCarPresenter extends BasePresenter<IConditionSelectCarView> {

    public void getCountByCondition(ConditionSelectCarParam param, final long requestId) {
        new ConditionSelectCarRequester(param).request(new McbdRequestCallback<CarCountByConditionEntity>() {
            @Override
            public void onNetError(String message) {
                getView().onGetCountNetError(message, requestId);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                getView().onGetCountError(errorCode, errorMessage, requestId);
            }

            @Override
            public void onApiSuccess(CarCountByConditionEntity entity) {
                getView().onGetCount(entity, requestId);
            }
        });
    }
}
