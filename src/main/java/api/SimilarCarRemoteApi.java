package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarInfo;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;

import java.util.List;

import service.BuyCarApi;

public class SimilarCarRemoteApi implements SimilarCarApi {
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public Observable<List<CarInfo>> getSimilarCars(String cityCode, String carIds, Range range) {
        return api.get(BuyCarApi.path("/api/open/car/similar.htm", UsedCarQuery.price(range),
                "cityCode", cityCode, "carIds", carIds),
                new TypeReference<List<CarInfo>>() {
                });
    }
}
