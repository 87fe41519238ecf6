/*
 * Requests a comparison of the given serial ids for the current area and forwards the response
 * entity unchanged to the view; the presenter keeps no state.
 */
package com.solvino.qichebaojia.lib.app.configuration.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.configuration.view.ISerialCompareView;
import com.solvino.qichebaojia.lib.model.entity.SerialCompareEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.SerialCompareRequester;

import java.util.List;

/**
 * 竞品车系对比presenter
 */
public class SerialComparePresenter extends BasePresenter<ISerialCompareView> {

    public void getCompeteSerial(List<Long> serialIdList) {
        // The area code is read when the call is made, so each request uses whatever area is
        // current at that moment.
        String cityCode = AreaContext.getInstance().getCurrentAreaCode();
        new SerialCompareRequester(serialIdList, cityCode).request(new McbdRequestCallback<SerialCompareEntity>() {
            @Override
            public void onNetError(String message) {
                // Neither error path passes the message or the code to the view, so both failure
                // kinds reach it without detail.
                getView().onGetSerialCompareNetError();
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getView().onGetSerialCompareError();
            }

            @Override
            public void onApiSuccess(SerialCompareEntity entity) {
                getView().onGetSerialCompare(entity);
            }

        });
    }

}
