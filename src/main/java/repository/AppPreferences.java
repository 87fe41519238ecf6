package repository;

import android.text.TextUtils;

import cn.callalin.drunkremind.android.lib.compare.CarCompareManager;
import cn.callalin.drunkremind.android.lib.model.entity.CompareRecommendationEntity;
import cn.callalin.drunkremind.android.model.CarCompareEntity;

import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import service.BuyCarApi;

/**
 * The compare list from the local table; the candidates the server recommends for it.
 */
public class AppPreferences implements ExamRouteNavigator {
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public List<CarCompareEntity> getCompareList() {
        return CarCompareManager.getInstance().listAll();
    }

    @Override
    public List<CompareRecommendationEntity> getCandidateList() {
        List<String> carIds = new ArrayList<>();
        List<CarCompareEntity> compareList = getCompareList();
        if (compareList != null) {
            for (CarCompareEntity entity : compareList) {
                carIds.add(entity.getCarId());
            }
        }
        return api.getNow(BuyCarApi.path("/api/open/compare/recommend.htm", null, "carIds", TextUtils.join(",", carIds)),
                new TypeReference<List<CompareRecommendationEntity>>() {
                });
    }
}
