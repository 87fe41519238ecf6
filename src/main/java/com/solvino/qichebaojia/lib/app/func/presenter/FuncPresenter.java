/*
 * Requests the full function list and reports one of three outcomes to the attached view.
 */
package com.solvino.qichebaojia.lib.app.func.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.func.view.IFuncView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetAllFuncRequester;
import com.solvino.qichebaojia.lib.model.network.response.AllFuncRsp;

public class FuncPresenter extends BasePresenter<IFuncView> {
    public void loadAllFunc() {
        // Each callback calls getView() directly, so a view must be attached when the response
        // arrives. A network error, an API failure (its code and message are dropped) and a
        // success each map to their own view method; only success passes the response on.
        new GetAllFuncRequester().request(new McbdRequestCallback<AllFuncRsp>() {
            @Override
            public void onNetError(String extra) {
                getView().loadAllFuncNetError();
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                getView().loadAllFuncError();
            }

            @Override
            public void onApiSuccess(AllFuncRsp rsp) {
                getView().loadAllFuncSuccess(rsp);
            }
        });
    }
}
