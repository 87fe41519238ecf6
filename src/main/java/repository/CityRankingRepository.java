package repository;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;

import service.BuyCarApi;

/**
 * The cars of a car's city ranked the way the car is ranked there, a page at a time.
 */
public class CityRankingRepository {
    private final BuyCarApi api = new BuyCarApi();

    public Observable<PagingResponse<CarInfo>> getCityRanking(String carId, String cursor) {
        return api.get(BuyCarApi.path("/api/open/car/city-ranking.htm", null, "carId", carId, "cursor", cursor),
                new TypeReference<PagingResponse<CarInfo>>() {
                });
    }
}
