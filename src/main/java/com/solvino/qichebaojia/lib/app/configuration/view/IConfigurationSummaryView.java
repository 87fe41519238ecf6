package com.solvino.qichebaojia.lib.app.configuration.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.app.configuration.ConfigurationSummaryModel;

public interface IConfigurationSummaryView extends IBaseView {
    void onGetConfigurationSummary(ConfigurationSummaryModel resultModel);

    void onGetConfigurationSummaryError(int errorCode, String msg);

    void onGetConfigurationSummaryNetError(String msg);
}
