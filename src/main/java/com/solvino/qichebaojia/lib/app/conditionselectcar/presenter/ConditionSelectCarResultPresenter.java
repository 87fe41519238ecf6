package com.solvino.qichebaojia.lib.app.conditionselectcar.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter;
import com.solvino.qichebaojia.lib.app.conditionselectcar.view.IConditionSelectCarResultView;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ConditionSelectCarResultRequester;
import com.solvino.qichebaojia.lib.model.network.response.ConditionSelectCarResultRsp;

/**
 * Loads the serials that match the chosen conditions, in the given order, page by page.
 */
public class ConditionSelectCarResultPresenter extends BasePagingPresenter<IConditionSelectCarResultView> {

    public void getSelectCarResult(ConditionSelectCarParam param, int orderType) {
        resetPageInfo();
        new ConditionSelectCarResultRequester(param, orderType).request(new McbdRequestCallback<ConditionSelectCarResultRsp>() {
            @Override
            public void onNetError(String message) {
                getView().onGetResultNetError(message);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                getView().onGetResultError(errorCode, errorMessage);
            }

            @Override
            public void onApiSuccess(ConditionSelectCarResultRsp rsp) {
                readPageInfo(rsp);
                getView().onGetResult(rsp == null ? null : rsp.getItemList());
                getView().hasMorePage(hasMore);
            }
        });
    }

    public void getMoreSelectCarResult(ConditionSelectCarParam param, int orderType) {
        ConditionSelectCarResultRequester requester = new ConditionSelectCarResultRequester(param, orderType);
        requester.setCursor(cursor);
        requester.request(new McbdRequestCallback<ConditionSelectCarResultRsp>() {
            @Override
            public void onNetError(String message) {
                getView().onGetMoreResultNetError(message);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                getView().onGetMoreResultError(errorCode, errorMessage);
            }

            @Override
            public void onApiSuccess(ConditionSelectCarResultRsp rsp) {
                readPageInfo(rsp);
                getView().onGetMoreResult(rsp == null ? null : rsp.getItemList());
                getView().hasMorePage(hasMore);
            }
        });
    }
}
