package buycarview;

import cn.callalin.drunkremind.android.lib.model.entity.CompareRecommendationEntity;
import cn.callalin.drunkremind.android.model.CarCompareEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.List;

public interface CompareView {
    void onGetData(List<CarCompareEntity> compareList, List<CompareRecommendationEntity> recommendList);

    void onGetCarList(List<CarInfo> carList);
}
