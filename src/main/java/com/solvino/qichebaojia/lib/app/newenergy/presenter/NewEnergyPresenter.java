package com.solvino.qichebaojia.lib.app.newenergy.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.newenergy.view.INewEnergyView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.NewEnergyHotBrandRequester;
import com.solvino.qichebaojia.lib.model.network.request.NewEnergyRequester;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.model.network.response.NewEnergyRsp;

/**
 * Loads the hot new-energy brands and the new-energy serials under the chosen conditions; each
 * data reply carries back the sort and the request id it was asked with.
 */
public class NewEnergyPresenter extends BasePresenter<INewEnergyView> {

    public void getHotBrand() {
        new NewEnergyHotBrandRequester().request(new McbdRequestCallback<ItemListHolder<BrandEntity>>() {
            @Override
            public void onApiSuccess(ItemListHolder<BrandEntity> data) {
                getView().onGetHotBrand(data != null ? data.getItemList() : null);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetHotBrandError(errorCode, message);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetHotBrandError(-1, message);
            }
        });
    }

    public void getData(ConditionSelectCarParam param, final int sortType, String cityCode, final long requestId) {
        new NewEnergyRequester(param, sortType, cityCode).request(new McbdRequestCallback<NewEnergyRsp>() {
            @Override
            public void onApiSuccess(NewEnergyRsp data) {
                getView().onGetDataSuccess(data, sortType, requestId);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetDataError(sortType, requestId);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetDataNetError(sortType, requestId);
            }
        });
    }
}
