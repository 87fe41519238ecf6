package com.solvino.qichebaojia.lib.app.configuration.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.network.response.HighlightConfigurationRsp;

public interface IHighlightConfigurationView extends IBaseView {
    void onGetHighlight(HighlightConfigurationRsp rsp);

    void onGetHighlightError(int errorCode, String msg);

    void onGetHighlightNetError(String msg);
}
