package com.solvino.qichebaojia.lib.app.newcar.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.network.response.YearAndMonthRsp;

public interface INewCarTabView extends IBaseView {
    void getTabListError();

    void getTabListNetError();

    void getTabListSuccess(YearAndMonthRsp rsp);
}
