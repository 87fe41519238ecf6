/*
 * Loads the new-car list for one year and month and passes the outcome to an INewCarView. The
 * request runs through a callback, and each of its three outcomes maps to one view method: network
 * error, API failure, or success carrying the group list.
 */
package com.solvino.qichebaojia.lib.app.newcar.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.newcar.view.INewCarView;
import com.solvino.qichebaojia.lib.model.entity.NewCarListGroup;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetNewCarListedListRequester;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;

public class NewCarPresenter extends BasePresenter<INewCarView> {

    public NewCarPresenter(INewCarView newCarView) {
        setView(newCarView);
    }

    public void getList(String year, String month) {
        new GetNewCarListedListRequester(year, month).request(new McbdRequestCallback<ItemListHolder<NewCarListGroup>>() {

            @Override
            public void onNetError(String s) {
                getView().netError();
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                // The error code and message are dropped; the view only learns that loading
                // failed.
                getView().updateListFailed();
            }

            @Override
            public void onApiSuccess(ItemListHolder<NewCarListGroup> itemListHolder) {
                // Passes the holder's itemList field on unchanged.
                getView().updateList(itemListHolder.itemList);
            }

        });
    }
}
