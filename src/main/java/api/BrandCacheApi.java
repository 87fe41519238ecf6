package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarBrandInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The brands BrandRemoteApi last loaded for a range and sort; emits nothing when none are kept.
 */
public class BrandCacheApi implements BrandApi {
    private static final Map<String, List<CarBrandInfo>> CACHE = new HashMap<>();

    static synchronized void put(Range range, int sortType, List<CarBrandInfo> brands) {
        CACHE.put(key(range, sortType), brands);
    }

    private static String key(Range range, int sortType) {
        return (range == null ? "" : range.from + "-" + range.to) + "/" + sortType;
    }

    @Override
    public Observable<List<CarBrandInfo>> getBrands(Range range, int sortType) {
        List<CarBrandInfo> brands;
        synchronized (BrandCacheApi.class) {
            brands = CACHE.get(key(range, sortType));
        }
        return brands == null ? Observable.<List<CarBrandInfo>>empty() : Observable.just(brands);
    }
}
