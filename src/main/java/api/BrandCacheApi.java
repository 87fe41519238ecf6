package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarBrandInfo;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The brands the server last gave for the same request, kept in memory; nothing when none.
 */
public class BrandCacheApi implements BrandApi {
    private static final Map<String, List<CarBrandInfo>> CACHE = new HashMap<>();

    static synchronized void put(Range range, int recentBrandId, List<CarBrandInfo> brands) {
        CACHE.put(UsedCarQuery.price(range) + "|" + recentBrandId, brands);
    }

    @Override
    public synchronized Observable<List<CarBrandInfo>> getBrands(Range range, int recentBrandId) {
        List<CarBrandInfo> brands = CACHE.get(UsedCarQuery.price(range) + "|" + recentBrandId);
        return Observable.fromIterable(brands == null ? Collections.<List<CarBrandInfo>>emptyList() : Collections.singletonList(brands));
    }
}
