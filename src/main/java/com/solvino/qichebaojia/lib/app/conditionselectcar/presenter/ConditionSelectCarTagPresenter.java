package com.solvino.qichebaojia.lib.app.conditionselectcar.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.conditionselectcar.view.IConditionSelectCarTagView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetSearchConditionByPriceRequester;
import com.solvino.qichebaojia.lib.model.network.response.SearchCarConditionRsp;

/**
 * Loads the conditions people pick most, with no price bound.
 */
public class ConditionSelectCarTagPresenter extends BasePresenter<IConditionSelectCarTagView> {

    public void getTagList() {
        new GetSearchConditionByPriceRequester(0, 0).request(new McbdRequestCallback<SearchCarConditionRsp>() {
            @Override
            public void onNetError(String message) {
                getView().onGetTagListNetError(message);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                getView().onGetTagListError(errorCode, errorMessage);
            }

            @Override
            public void onApiSuccess(SearchCarConditionRsp rsp) {
                getView().onGetTagList(rsp == null ? null : rsp.getItemList());
            }
        });
    }
}
