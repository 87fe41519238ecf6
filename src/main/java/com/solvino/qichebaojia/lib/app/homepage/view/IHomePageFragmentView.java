package com.solvino.qichebaojia.lib.app.homepage.view;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import com.solvino.qichebaojia.lib.app.homepage.HomePageVideoItem;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.HomePageGuessLikeEntity;
import com.solvino.qichebaojia.lib.model.entity.HomePageWorthBuyEntity;
import com.solvino.qichebaojia.lib.model.entity.HomeUserPopEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import java.util.List;

public interface IHomePageFragmentView extends IBasePagingView {
    void updateBrandList(List<BrandEntity> brandList);

    void updateRecommendCars(List<SerialEntity> carList);

    void showHomeUserPop(HomeUserPopEntity entity);

    void getShortVideoListSuccess(List<HomePageVideoItem> list);

    void updateHistoryList(List<SerialEntity> list);

    void getEntranceList(List<AdItemHandler> entranceList);

    void getWorthBuyListSuccess(List<HomePageWorthBuyEntity> list);

    void getGuessLikeListSuccess(List<HomePageGuessLikeEntity> list, boolean isLoadMore);

    void getGuessLikeListError(String errorMsg, boolean isLoadMore);

    void getGuessLikeListNetError(String errorMsg, boolean isLoadMore);
}
