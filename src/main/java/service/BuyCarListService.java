package service;

import cn.callalin.drunkremind.android.lib.buycar.BuyCarListPagingResponse;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;

public class BuyCarListService {
    private final BuyCarApi api = new BuyCarApi();

    public Observable<BuyCarListPagingResponse> getCarList(FilterParam filterParam, String cityCode, String cursor) {
        return api.get(BuyCarApi.path("/api/open/car/list.htm", FilterParam.toUrl(filterParam), "cityCode", cityCode, "cursor", cursor),
                new TypeReference<BuyCarListPagingResponse>() {
                });
    }
}
