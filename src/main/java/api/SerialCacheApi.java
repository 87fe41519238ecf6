package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarSerialStats;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The serials SerialRemoteApi last loaded for a brand, sort and range; emits nothing when none
 * are kept.
 */
public class SerialCacheApi implements SerialApi {
    private static final Map<String, List<CarSerialStats>> CACHE = new HashMap<>();

    static synchronized void put(String brand, int sortType, Range range, List<CarSerialStats> serials) {
        CACHE.put(key(brand, sortType, range), serials);
    }

    private static String key(String brand, int sortType, Range range) {
        return brand + "/" + sortType + "/" + (range == null ? "" : range.from + "-" + range.to);
    }

    @Override
    public Observable<List<CarSerialStats>> getSerials(String brand, int sortType, Range range) {
        List<CarSerialStats> serials;
        synchronized (SerialCacheApi.class) {
            serials = CACHE.get(key(brand, sortType, range));
        }
        return serials == null ? Observable.<List<CarSerialStats>>empty() : Observable.just(serials);
    }
}
