package com.solvino.qichebaojia.lib.app.common.image.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.image.view.IImageConditionGroupView;
import com.solvino.qichebaojia.lib.model.entity.CheckDealPriceEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.CheckDealPriceRequester;
import com.solvino.qichebaojia.lib.model.network.request.ImageConditionGroupRequester;
import com.solvino.qichebaojia.lib.model.network.response.ImageConditionGroupRsp;

/**
 * The image groups of a serial or car (and colour), and its deal price in the current city.
 */
public class ImageConditionGroupPresenter extends BasePresenter<IImageConditionGroupView> {

    public void getImageConditionGroup(long serialId, long carId, long colorId) {
        new ImageConditionGroupRequester(serialId, carId, colorId).request(new McbdRequestCallback<ImageConditionGroupRsp>() {
            @Override
            public void onApiSuccess(ImageConditionGroupRsp data) {
                getView().onGetCondition(data);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetConditionError(errorCode, message);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetConditionError(-1, message);
            }
        });
    }

    public void getDealPrice(long serialId, long carId) {
        new CheckDealPriceRequester(serialId, carId, AreaContext.getInstance().getCurrentAreaCode())
                .request(new McbdRequestCallback<CheckDealPriceEntity>() {
                    @Override
                    public void onApiSuccess(CheckDealPriceEntity data) {
                        getView().onGetDealPrice(data);
                    }

                    @Override
                    public void onFailLoaded(int errorCode, String message) {
                        getView().onGetDealPriceError(message);
                    }

                    @Override
                    public void onNetError(String message) {
                        getView().onGetDealPriceError(message);
                    }
                });
    }
}
