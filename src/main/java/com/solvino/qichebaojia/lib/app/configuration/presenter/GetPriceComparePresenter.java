/*
 * Requests a price comparison for two serials in one city and hands the response's compare items
 * and car model list to the view, with no local state and no reshaping.
 */
package com.solvino.qichebaojia.lib.app.configuration.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.configuration.view.IPriceCompareView;
import com.solvino.qichebaojia.lib.model.entity.PriceCompareEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetPriceCompareRequester;

public class GetPriceComparePresenter extends BasePresenter<IPriceCompareView> {

    public void getPriceCompareList(long serialIdLeft, long serialIdRight, String cityCode){
        new GetPriceCompareRequester(serialIdLeft, serialIdRight, cityCode).request(new McbdRequestCallback<PriceCompareEntity>() {
            @Override
            public void onNetError(String message) {
                getView().onGetPriceNetError(message);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                // The view gets only the message; the error code is not passed on.
                getView().onGetPriceError(errorMsg);
            }

            @Override
            public void onApiSuccess(PriceCompareEntity priceCompareEntity) {
                // Compare items come first and car models second, the reverse of how the response
                // entity is often read elsewhere.
                getView().onGetPriceSuccess(priceCompareEntity.getCompareItemList(), priceCompareEntity.getModelList());
            }
        });
    }

}
