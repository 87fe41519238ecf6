package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.lib.model.entity.HotStages;

import io.reactivex.Observable;

/**
 * The cars most asked for on instalments in a city.
 */
public interface HotStagesApi {
    Observable<HotStages> getHotStages(String cityCode, Range range);
}
