package com.solvino.qichebaojia.lib.app.quotation.view;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.app.base.IBaseView;

public interface ICarLibraryView extends IBaseView {
    void onGetFloatAd(AdItemHandler adItemHandler);

    void hasNotFloatAd();
}
