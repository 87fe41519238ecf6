package com.solvino.qichebaojia.lib.app.calculator.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.calculator.view.ICalculatorView;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.CalculatorConfigRequester;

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
}
