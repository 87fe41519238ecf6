package com.solvino.qichebaojia.lib.app.buycarguide.two.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;

import java.util.List;

public interface IBuyCarGuideStepTwoView extends IBaseView {
    void onGetRecommendSerialsNetError(String errorMsg);

    void onGetRecommendSerialsError(int errorCode, String errorMsg);

    void onGetRecommendSerials(List<DnaResultItem> serialDnas);

    void onGetSeriesData(List<? extends DnaResultItem> series);

    void onGetSeriesDataFailed(int errorCode, String msg);

    void onGetSeriesDataNetError(String msg);
}
