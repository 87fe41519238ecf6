package com.solvino.qichebaojia.lib.app.suv.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.suv.view.ISUVHotView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetSUVHotRequester;
import com.solvino.qichebaojia.lib.model.network.response.SUVHotRsp;

/**
 * The hot SUVs, a page at a time from the cursor.
 */
public class SUVHotPresenter extends BasePresenter<ISUVHotView> {
    private long cursor;

    public void getHotSUV() {
        new GetSUVHotRequester().request(new McbdRequestCallback<SUVHotRsp>() {
            @Override
            public void onApiSuccess(SUVHotRsp data) {
                getView().hideLoading();
                cursor = data == null ? 0 : data.getCursor();
                getView().onGetHotSUVSuccess(data == null ? null : data.getItemList());
                getView().hasMorePage(data != null && data.isHasMore());
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().hideLoading();
                getView().onGetHotSUVError(errorCode, message);
            }

            @Override
            public void onNetError(String message) {
                getView().hideLoading();
                getView().onGetHotSUVNetError();
            }
        });
    }

    public void getMoreHotSUV() {
        GetSUVHotRequester requester = new GetSUVHotRequester();
        requester.setCursor(cursor);
        requester.request(new McbdRequestCallback<SUVHotRsp>() {
            @Override
            public void onApiSuccess(SUVHotRsp data) {
                if (data != null) {
                    cursor = data.getCursor();
                }
                getView().onGetMoreHotSUVSuccess(data == null ? null : data.getItemList());
                getView().hasMorePage(data != null && data.isHasMore());
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetMoreHotSUVError(errorCode, message);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetMoreHotSUVNetError();
            }
        });
    }
}
