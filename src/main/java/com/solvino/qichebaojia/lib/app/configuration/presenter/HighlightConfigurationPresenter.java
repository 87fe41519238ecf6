package com.solvino.qichebaojia.lib.app.configuration.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.configuration.view.IHighlightConfigurationView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.HighlightConfigurationRequester;
import com.solvino.qichebaojia.lib.model.network.response.HighlightConfigurationRsp;

/**
 * Loads the highlight configurations of a serial.
 */
public class HighlightConfigurationPresenter extends BasePresenter<IHighlightConfigurationView> {

    public void getHighlights(long serialId) {
        new HighlightConfigurationRequester(serialId).request(new McbdRequestCallback<HighlightConfigurationRsp>() {
            @Override
            public void onNetError(String message) {
                getView().onGetHighlightNetError(message);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                getView().onGetHighlightError(errorCode, errorMessage);
            }

            @Override
            public void onApiSuccess(HighlightConfigurationRsp rsp) {
                getView().onGetHighlight(rsp);
            }
        });
    }
}
