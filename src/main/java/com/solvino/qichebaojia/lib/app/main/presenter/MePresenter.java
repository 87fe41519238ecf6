package com.solvino.qichebaojia.lib.app.main.presenter;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdLoadCallback;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.main.view.IMeView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.MyPageRequester;
import com.solvino.qichebaojia.lib.model.network.response.MyPageRsp;

import java.util.List;

/**
 * The "me" page: its configuration (the operation slot) and the recommended entries (adverts).
 */
public class MePresenter extends BasePresenter<IMeView> {
    private static final int AD_ID_RECOMMEND = 339;

    public void getMyPageConfig() {
        new MyPageRequester().request(new McbdRequestCallback<MyPageRsp>() {
            @Override
            public void onApiSuccess(MyPageRsp data) {
                if (data != null) {
                    getView().onGetMyPageConfig(data);
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }

    public void getRecommend() {
        AdManager.getInstance().loadAd(new AdOptions.AdOptionsBuilder(AD_ID_RECOMMEND).build(), new AdLoadCallback() {
            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                getView().onGetRecommend(list);
            }

            @Override
            public void onReceiveError(Throwable throwable) {
            }
        });
    }
}
