package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarBrandInfo;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

import service.BuyCarApi;

public class BrandRemoteApi implements BrandApi {
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public Observable<List<CarBrandInfo>> getBrands(final Range range, final int sortType) {
        return api.get(BuyCarApi.path("/api/open/car/recommend-brand-list.htm", null,
                RangeParams.of(range, "sort", String.valueOf(sortType))), new TypeReference<List<CarBrandInfo>>() {
        }).doOnNext(new Consumer<List<CarBrandInfo>>() {
            @Override
            public void accept(List<CarBrandInfo> brands) {
                BrandCacheApi.put(range, sortType, brands);
            }
        });
    }
}
