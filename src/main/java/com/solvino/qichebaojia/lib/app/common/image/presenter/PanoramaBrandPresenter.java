package com.solvino.qichebaojia.lib.app.common.image.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.image.view.IPanoramaBrandView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.PanoramaBrandRequester;
import com.solvino.qichebaojia.lib.model.network.response.PanoramaBrandRsp;

/**
 * The brands that have panorama cars, grouped by initial letter.
 */
public class PanoramaBrandPresenter extends BasePresenter<IPanoramaBrandView> {

    public void getBrandList() {
        new PanoramaBrandRequester().request(new McbdRequestCallback<PanoramaBrandRsp>() {
            @Override
            public void onApiSuccess(PanoramaBrandRsp data) {
                getView().onGetBrand(data == null ? null : data.getItemList());
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetBrandError(errorCode, message);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetBrandNetError(message);
            }
        });
    }
}
