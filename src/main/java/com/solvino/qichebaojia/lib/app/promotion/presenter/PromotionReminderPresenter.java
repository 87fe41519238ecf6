/*
 * Fetches the lowest price for one car model in one city and hands it to an IPromotionReminderView
 * through onGetMinPrice. The request is asynchronous, so the result arrives later through the
 * callback rather than as a return value.
 */
package com.solvino.qichebaojia.lib.app.promotion.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.promotion.view.IPromotionReminderView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ModelPriceRequester;
import com.solvino.qichebaojia.lib.model.network.response.ModelPriceRsp;

public class PromotionReminderPresenter extends BasePresenter<IPromotionReminderView> {

    /**
     * 获取最低价
     */
    public void getMinPrice(long modelId, String cityCode) {
        ModelPriceRequester requester = new ModelPriceRequester(modelId, cityCode);
        requester.request(new McbdRequestCallback<ModelPriceRsp>() {
            @Override
            public void onNetError(String msg) {
                // Network and server failures both report -1, so the view sees one failure value
                // whatever went wrong.
                getView().onGetMinPrice(-1);
            }

            @Override
            public void onFailLoaded(int status, String msg) {
                getView().onGetMinPrice(-1);
            }

            @Override
            public void onApiSuccess(ModelPriceRsp modelPriceRsp) {
                getView().onGetMinPrice(modelPriceRsp.getMinPrice());
            }
        });
    }
}
