package com.solvino.qichebaojia.lib.app.calculator.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.calculator.view.ICalculatorRecommendView;
import com.solvino.qichebaojia.lib.model.entity.SerialRecommendEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.CalculatorRecommendRequester;

public class CalculatorRecommendPresenter extends BasePresenter<ICalculatorRecommendView> {

    public CalculatorRecommendPresenter(ICalculatorRecommendView view) {
        setView(view);
    }

    public void getRecommendData(long modelId, String cityCode) {
        new CalculatorRecommendRequester(modelId, cityCode).request(new McbdRequestCallback<SerialRecommendEntity>() {
            @Override
            public void onApiSuccess(SerialRecommendEntity data) {
                getView().onGetRecommendDataSuccess(data);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetRecommendDataError();
            }

            @Override
            public void onNetError(String message) {
                getView().onGetRecommendDataError();
            }
        });
    }
}
