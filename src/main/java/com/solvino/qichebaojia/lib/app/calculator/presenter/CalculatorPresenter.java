package com.solvino.qichebaojia.lib.app.calculator.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.calculator.view.ICalculatorView;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.CalculatorConfigRequester;
import com.solvino.qichebaojia.lib.model.network.request.CalculatorRelatedCarDataRequester;

public class CalculatorPresenter extends BasePresenter<ICalculatorView> {

    /**
     * The rates, years and fees the calculator works with; a failed request leaves the view as it
     * is.
     */
    public void getCalculatorConfigData() {
        new CalculatorConfigRequester().request(new McbdRequestCallback<CalculateConfigEntity>() {
            @Override
            public void onApiSuccess(CalculateConfigEntity data) {
                getView().onGetCalculatorConfigData(data);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }

    /**
     * The car's seats, displacement and tax discounts the calculation takes.
     */
    public void getRelatedCarData(long carId) {
        new CalculatorRelatedCarDataRequester(carId).request(new McbdRequestCallback<CalculatorRelateParamEntity>() {
            @Override
            public void onApiSuccess(CalculatorRelateParamEntity data) {
                getView().onGetRelatedCarData(data);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetRelatedCarDataError(errorCode, message);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetRelatedCarDataError(-1, message);
            }
        });
    }
}
