package com.solvino.qichebaojia.lib.app.quotation.presenter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdLoadCallback;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.quotation.view.ICarLibraryView;

import java.util.List;

public class CarLibraryPresenter extends BasePresenter<ICarLibraryView> {
    private static final int AD_ID_FLOAT = 338;

    public CarLibraryPresenter(ICarLibraryView view) {
        setView(view);
    }

    public void getFloatAd() {
        AdManager.getInstance().loadAd(new AdOptions.AdOptionsBuilder(AD_ID_FLOAT).build(), new AdLoadCallback() {
            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                if (CollectionUtils.isNotEmpty(list)) {
                    getView().onGetFloatAd(list.get(0));
                } else {
                    getView().hasNotFloatAd();
                }
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                getView().hasNotFloatAd();
            }
        });
    }
}
