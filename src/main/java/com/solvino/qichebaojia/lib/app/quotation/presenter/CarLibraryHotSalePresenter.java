package com.solvino.qichebaojia.lib.app.quotation.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.quotation.view.ICarLibraryHotSaleView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetHotBrandListRequester;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import java.util.List;

public class CarLibraryHotSalePresenter extends BasePresenter<ICarLibraryHotSaleView> {

    public CarLibraryHotSalePresenter(UserBehaviorStatProviderA statProvider, ICarLibraryHotSaleView view) {
        super(statProvider);
        setView(view);
    }

    /**
     * The hot brands for a price range in yuan.
     */
    public void getHotBrandList(long minPrice, long maxPrice) {
        new GetHotBrandListRequester(minPrice, maxPrice).request(new McbdRequestCallback<List<BrandEntity>>() {
            @Override
            public void onApiSuccess(List<BrandEntity> data) {
                getView().updateBrandList(data);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }
}
