package repository;

import cn.callalin.drunkremind.android.lib.model.entity.CompareRecommendationEntity;
import cn.callalin.drunkremind.android.model.CarCompareEntity;

import java.util.List;

/**
 * The cars being compared and the cars offered to add to the comparison; read off the main thread.
 */
public interface ExamRouteNavigator {
    List<CarCompareEntity> getCompareList();

    List<CompareRecommendationEntity> getCandidateList();
}
