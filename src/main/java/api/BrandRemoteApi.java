package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarBrandInfo;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

import service.BuyCarApi;

public class BrandRemoteApi implements BrandApi {
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public Observable<List<CarBrandInfo>> getBrands(final Range range, final int recentBrandId) {
        return api.get(BuyCarApi.path("/api/open/brand/recommend.htm", UsedCarQuery.price(range), "brand", String.valueOf(recentBrandId)),
                new TypeReference<List<CarBrandInfo>>() {
                }).map(new Function<List<CarBrandInfo>, List<CarBrandInfo>>() {
            @Override
            public List<CarBrandInfo> apply(List<CarBrandInfo> brands) {
                BrandCacheApi.put(range, recentBrandId, brands);
                return brands;
            }
        });
    }
}
