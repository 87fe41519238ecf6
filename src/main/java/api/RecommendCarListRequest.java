package api;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;

import service.BuyCarApi;

/**
 * Cars recommended in a city with a price between from and to (in 元; an open end is
 * Integer.MIN_VALUE or 0).
 */
public class RecommendCarListRequest {
    private final BuyCarApi api = new BuyCarApi();

    public Observable<PagingResponse<CarInfo>> getCarList(String cityCode, int limit, int from, int to) {
        return api.get(BuyCarApi.path("/api/open/car/recommend-list.htm", null, "cityCode", cityCode,
                "limit", String.valueOf(limit),
                "minPrice", from == Integer.MIN_VALUE ? "" : String.valueOf(from),
                "maxPrice", to <= 0 ? "" : String.valueOf(to)),
                new TypeReference<PagingResponse<CarInfo>>() {
                });
    }
}
