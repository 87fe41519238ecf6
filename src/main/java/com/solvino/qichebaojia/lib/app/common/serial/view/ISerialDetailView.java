package com.solvino.qichebaojia.lib.app.common.serial.view;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialRecommendEntity;
import com.solvino.qichebaojia.lib.model.network.response.SerialDetailRsp;

import java.util.List;

public interface ISerialDetailView extends IBasePagingView {
    void showLoading();

    void netError();

    void updateSerialDetailInfo(SerialDetailRsp rsp);

    void updateSerialDetailInfoFailed(int errorCode, String errorMessage);

    void updateTabList(List<String> tags, List<String> titles, String tag);

    void updateCarList(List<CarGroupEntity> data, boolean showMore, String tag);

    void updateEntrance(List<EntranceEntity> entranceList);

    void updateDownPayment(SerialRecommendEntity serialRecommendEntity);

    void updateNews(List<ArticleListEntity> data, long cursor);

    void updateNewsFailed();

    void onGetFloatAd(AdItemHandler adItemHandler);

    void onGetCompetitorAd(AdItemHandler adItemHandler);

    void onGetNewsAd(AdItemHandler adItemHandler);

    void onGetInterestedSecondCar(List<ErshouCheEntity> secondCarList);
}
