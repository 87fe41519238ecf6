package com.solvino.qichebaojia.lib.app.func.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.network.response.AllFuncRsp;

public interface IFuncView extends IBaseView {
    void loadAllFuncSuccess(AllFuncRsp allFuncRsp);

    void loadAllFuncError();

    void loadAllFuncNetError();
}
