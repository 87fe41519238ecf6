package homepageview;

import android.support.annotation.NonNull;

import cn.callalin.drunkremind.android.lib.model.entity.BrowseHistory;
import cn.callalin.drunkremind.android.lib.model.entity.CarLabelList;
import cn.callalin.drunkremind.android.lib.model.entity.HotStages;
import cn.callalin.drunkremind.android.lib.model.entity.StageInfoEntity;
import cn.callalin.drunkremind.android.lib.model.entity.TopicRecommendList;
import cn.callalin.drunkremind.android.model.CarBrandInfo;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.CarSerialStats;
import cn.callalin.drunkremind.android.model.GoldMedalMerchantEntity;

import java.util.List;

public interface CarListView {
    void onGetBrandRecommendation(List<CarBrandInfo> carBrandInfoList);

    void onGetBrandRecommendationError2(String message);

    void onGetSeriesRecommendation(List<CarSerialStats> carSeriesInfoList);

    void onGetSeriesRecommendationError2(String message);

    void onGetTopicRecommendation(TopicRecommendList topicRecommendList);

    void onGetTopicRecommendationError2(String message);

    void onGetBrowseHistory(BrowseHistory browseHistory);

    void onGetBrowseHistoryError2(String message);

    void onGetLabelList(CarLabelList labelList);

    void onGetLabelListError2(String message);

    void onGetInterestedCar(List<CarInfo> carInfoList);

    void onGetInterestedCarError2(String message);

    void onGetHotStagesError2(String message);

    void onGetHotStages(@NonNull HotStages hotStages);

    void onGetStageInfo(StageInfoEntity stageInfo);

    void onGetStageInfoError2(String message);

    void onGetSuperSaleError(String message);

    void onGetSuperSale(List<CarInfo> carInfoList);

    void onGetGoldMedalError(String message);

    void onGetGoldMedal(List<GoldMedalMerchantEntity> merchantEntityList);
}
