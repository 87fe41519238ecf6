package service;

import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.lib.model.entity.FilterCount;

import io.reactivex.Observable;

public interface FilterService {
    Observable<FilterCount> getFilterCount(FilterParam filterParam, String cityCode);
}
