package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarSerialStats;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

import service.BuyCarApi;

public class SerialRemoteApi implements SerialApi {
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public Observable<List<CarSerialStats>> getSerials(final String brand, final int sortType, final Range range) {
        return api.get(BuyCarApi.path("/api/open/car/recommend-series-list.htm", null,
                RangeParams.of(range, "brand", brand, "sort", String.valueOf(sortType))),
                new TypeReference<List<CarSerialStats>>() {
                }).doOnNext(new Consumer<List<CarSerialStats>>() {
            @Override
            public void accept(List<CarSerialStats> serials) {
                SerialCacheApi.put(brand, sortType, range, serials);
            }
        });
    }
}
