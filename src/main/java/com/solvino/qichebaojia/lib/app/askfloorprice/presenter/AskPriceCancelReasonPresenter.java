package com.solvino.qichebaojia.lib.app.askfloorprice.presenter;

import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.SubmitOrderCancelReasonRequester;
import com.solvino.qichebaojia.lib.model.network.response.BooleanResultRsp;

/**
 * Sends why the user left the ask-price page without ordering; the answer is not waited for.
 */
public class AskPriceCancelReasonPresenter {

    public void submitReason(long seriesId, long modelId, String reason) {
        new SubmitOrderCancelReasonRequester(seriesId, modelId, reason).request(new McbdRequestCallback<BooleanResultRsp>() {
            @Override
            public void onNetError(String message) {
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
            }

            @Override
            public void onApiSuccess(BooleanResultRsp rsp) {
            }
        });
    }
}
