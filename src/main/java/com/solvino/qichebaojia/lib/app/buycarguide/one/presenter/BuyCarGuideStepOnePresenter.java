/*
 * Presenter for the first guide step that fetches the search conditions for a group through
 * BuyCarPurposeRequester and hands them to the view. One request serves two lists, and the group
 * id picks which view method gets the result.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.one.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.buycarguide.one.view.IBuyCarGuideStepOneView;
import com.solvino.qichebaojia.lib.model.entity.BuyCarPurposeEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;

public class BuyCarGuideStepOnePresenter extends BasePresenter<IBuyCarGuideStepOneView> {
    //获取购车目的
    public void getBuyCarPurpose(final long groupId) {
        BuyCarPurposeRequester requester = new BuyCarPurposeRequester(groupId);
        requester.request(new McbdRequestCallback<ItemListHolder<BuyCarPurposeEntity>>() {
            @Override
            public void onNetError(String msg) {
                getView().onGetPurposeNetError(msg);
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                getView().onGetPurposeError(msg);
            }

            @Override
            public void onApiSuccess(ItemListHolder<BuyCarPurposeEntity> data) {
                // Only group ids 5 and 6 are routed; a success for any other id reaches no view
                // method, while errors are still reported for every id.
                if (groupId == 5L) {
                    getView().onGetPurpose(data.itemList);
                } else if (groupId == 6L) {
                    getView().onGetRecommend(data.itemList);
                }
            }
        });
    }
}
