package com.solvino.qichebaojia.lib.app.main.view;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.network.response.MyPageRsp;

import java.util.List;

public interface IMeView extends IBaseView {
    void onGetMyPageConfig(MyPageRsp rsp);

    void onGetRecommend(List<AdItemHandler> adItemHandlers);
}
