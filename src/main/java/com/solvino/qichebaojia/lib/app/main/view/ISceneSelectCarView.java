package com.solvino.qichebaojia.lib.app.main.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.network.response.GetSceneGroupListRsp;

import java.util.List;

public interface ISceneSelectCarView extends IBaseView {
    void onGetSceneGroupNetError(String errorMessage);

    void onGetSceneGroupError(int errorCode, String errorMessage);

    void onGetSceneGroup(List<GetSceneGroupListRsp.SceneGroup> list);
}
