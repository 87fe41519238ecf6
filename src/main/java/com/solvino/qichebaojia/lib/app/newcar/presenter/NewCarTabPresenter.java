/*
 * Fetches the year-and-month tab list and reports the result to an INewCarTabView. Network errors,
 * API failures and success each go to their own view method, and on success the whole
 * YearAndMonthRsp is handed over.
 */
package com.solvino.qichebaojia.lib.app.newcar.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.newcar.view.INewCarTabView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetNewCarListedTagListRequester;
import com.solvino.qichebaojia.lib.model.network.response.YearAndMonthRsp;

public class NewCarTabPresenter extends BasePresenter<INewCarTabView> {

    public NewCarTabPresenter(INewCarTabView view) {
        setView(view);
    }

    public void getTagList() {
        new GetNewCarListedTagListRequester().request(new McbdRequestCallback<YearAndMonthRsp>() {
            @Override
            public void onNetError(String s) {
                getView().getTabListNetError();
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                // The error code and message are not passed on.
                getView().getTabListError();
            }

            @Override
            public void onApiSuccess(YearAndMonthRsp rsp) {
                // The view receives the raw response and takes the tabs from it itself.
                getView().getTabListSuccess(rsp);
            }
        });
    }
}
