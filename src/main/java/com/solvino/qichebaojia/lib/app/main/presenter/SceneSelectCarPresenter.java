package com.solvino.qichebaojia.lib.app.main.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.main.view.ISceneSelectCarView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetSceneGroupListRequester;
import com.solvino.qichebaojia.lib.model.network.response.GetSceneGroupListRsp;

public class SceneSelectCarPresenter extends BasePresenter<ISceneSelectCarView> {

    public void getSceneGroupList() {
        new GetSceneGroupListRequester().request(new McbdRequestCallback<GetSceneGroupListRsp>() {
            @Override
            public void onApiSuccess(GetSceneGroupListRsp rsp) {
                getView().onGetSceneGroup(rsp == null ? null : rsp.itemList);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetSceneGroupError(errorCode, message);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetSceneGroupNetError(message);
            }
        });
    }
}
