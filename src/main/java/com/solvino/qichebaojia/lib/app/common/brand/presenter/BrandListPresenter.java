package com.solvino.qichebaojia.lib.app.common.brand.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.brand.view.IBrandListView;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetBrandGroupListRequester;

import java.util.List;

public class BrandListPresenter extends BasePresenter<IBrandListView> {

    public BrandListPresenter(IBrandListView view) {
        setView(view);
    }

    public void getBrandList() {
        getView().showLoading();
        new GetBrandGroupListRequester().request(new McbdRequestCallback<List<BrandGroupEntity>>() {
            @Override
            public void onApiSuccess(List<BrandGroupEntity> data) {
                getView().hideLoading();
                getView().updateBrandList(data);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().hideLoading();
            }

            @Override
            public void onNetError(String message) {
                getView().hideLoading();
            }
        });
    }
}
