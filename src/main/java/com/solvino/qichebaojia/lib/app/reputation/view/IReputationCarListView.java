package com.solvino.qichebaojia.lib.app.reputation.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.network.response.ReputationCarListRsp;

public interface IReputationCarListView extends IBaseView {
    void onGetReputationCarListNetError(String message);

    void onGetReputationCarListError(int errorCode, String message);

    void onGetReputationCarList(ReputationCarListRsp carListPage);
}
