package com.solvino.qichebaojia.lib.app.reputation.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.reputation.view.IReputationCarListView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ReputationCarListRequester;
import com.solvino.qichebaojia.lib.model.network.response.ReputationCarListRsp;

/**
 * Loads the car models of a serial that have reviews.
 */
public class ReputationCarListPresenter extends BasePresenter<IReputationCarListView> {

    public void getReputationCarList(long serialId) {
        new ReputationCarListRequester(serialId).request(new McbdRequestCallback<ReputationCarListRsp>() {
            @Override
            public void onNetError(String message) {
                getView().onGetReputationCarListNetError(message);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                getView().onGetReputationCarListError(errorCode, errorMessage);
            }

            @Override
            public void onApiSuccess(ReputationCarListRsp rsp) {
                getView().onGetReputationCarList(rsp);
            }
        });
    }
}
