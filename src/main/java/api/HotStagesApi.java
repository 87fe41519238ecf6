package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.lib.model.entity.HotStages;

import io.reactivex.z_2;

/**
 * The cars most asked for on instalments in a city.
 */
public interface HotStagesApi {
    z_2<HotStages> getHotStages(String cityCode, Range range);
}
