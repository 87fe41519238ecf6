package service;

import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.lib.model.entity.FilterCount;

import io.reactivex.z_2;

public interface FilterService {
    z_2<FilterCount> getFilterCount(FilterParam filterParam, String cityCode);
}
