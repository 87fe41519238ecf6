package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.lib.model.entity.HotStages;

import io.reactivex.Observable;

public interface HotStagesApi {
    Observable<HotStages> getHotStages(String brand, Range range);
}
