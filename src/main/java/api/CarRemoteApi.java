package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarInfo;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;

import java.util.List;

import service.BuyCarApi;

public class CarRemoteApi implements CarApi {
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public Observable<Boolean> checkRefresh(String cityCode) {
        return api.get(BuyCarApi.path("/api/open/car/check-refresh.htm", null, "cityCode", cityCode),
                new TypeReference<Boolean>() {
                });
    }

    @Override
    public Observable<List<CarInfo>> getCars(String cityCode, int count, Range range) {
        return api.get(BuyCarApi.path("/api/open/car/list.htm", UsedCarQuery.price(range),
                "cityCode", cityCode, "limit", String.valueOf(count)),
                new TypeReference<List<CarInfo>>() {
                });
    }
}
