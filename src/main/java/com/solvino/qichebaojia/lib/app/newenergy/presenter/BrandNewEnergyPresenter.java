package com.solvino.qichebaojia.lib.app.newenergy.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.newenergy.view.IBrandNewEnergyView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.BrandNewEnergyRequester;
import com.solvino.qichebaojia.lib.model.network.response.BrandNewEnergyRsp;

/**
 * Loads a brand's new-energy serials in a city.
 */
public class BrandNewEnergyPresenter extends BasePresenter<IBrandNewEnergyView> {

    public void getBrandNewEnergy(long brandId, String cityCode) {
        new BrandNewEnergyRequester(brandId, cityCode).request(new McbdRequestCallback<BrandNewEnergyRsp>() {
            @Override
            public void onApiSuccess(BrandNewEnergyRsp data) {
                getView().onGetBrandNewEnergy(data);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetBrandNewEnergyError(errorCode, message);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetBrandNewEnergyNetError(message);
            }
        });
    }
}
