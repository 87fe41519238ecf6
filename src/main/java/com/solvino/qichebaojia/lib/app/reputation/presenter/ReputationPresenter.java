package com.solvino.qichebaojia.lib.app.reputation.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.reputation.view.IReputationView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ReputationRequester;
import com.solvino.qichebaojia.lib.model.network.response.ReputationRsp;

/**
 * Loads the next page of a serial's or a car's reviews: after the page given on the first call,
 * then after the last page it loaded.
 */
public class ReputationPresenter extends BasePresenter<IReputationView> {
    private ReputationRsp lastRsp;

    public void getMoreReputationList(long serialId, long carId, ReputationRsp reputationRsp) {
        ReputationRsp after = lastRsp != null ? lastRsp : reputationRsp;
        ReputationRequester requester = new ReputationRequester(serialId, carId);
        if (after != null) {
            requester.setCursor(after.getCursor());
        }
        requester.request(new McbdRequestCallback<ReputationRsp>() {
            @Override
            public void onApiSuccess(ReputationRsp rsp) {
                lastRsp = rsp;
                getView().hasMorePage(rsp.isHasMore());
                getView().onGetMoreReputationList(rsp.getItemList(), rsp);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetMoreReputationListError(errorCode, message);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetMoreReputationListNetError(message);
            }
        });
    }
}
