package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarSerialStats;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

import service.BuyCarApi;

public class SerialRemoteApi implements SerialApi {
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public Observable<List<CarSerialStats>> getSerials(final String cityCode, final int recentSerialId, final Range range) {
        return api.get(BuyCarApi.path("/api/open/series/recommend.htm", UsedCarQuery.price(range),
                "cityCode", cityCode, "series", String.valueOf(recentSerialId)),
                new TypeReference<List<CarSerialStats>>() {
                }).map(new Function<List<CarSerialStats>, List<CarSerialStats>>() {
            @Override
            public List<CarSerialStats> apply(List<CarSerialStats> serials) {
                SerialCacheApi.put(cityCode, recentSerialId, range, serials);
                return serials;
            }
        });
    }
}
