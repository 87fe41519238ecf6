package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * Cars like the ones given (comma-joined ids).
 */
public interface SimilarCarApi {
    Observable<List<CarInfo>> getSimilarCars(String cityCode, String carIds, Range range);
}
