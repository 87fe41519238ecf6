package service;

import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.lib.model.entity.FilterCount;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;

public class BuyCarFilterService implements FilterService {
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public Observable<FilterCount> getFilterCount(FilterParam filterParam, String cityCode) {
        return api.get(BuyCarApi.path("/api/open/car/filter-count.htm", FilterParam.toUrl(filterParam), "cityCode", cityCode),
                new TypeReference<FilterCount>() {
                });
    }
}
