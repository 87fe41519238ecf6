package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarSerialStats;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The serials the server last gave for the same request, kept in memory; nothing when none.
 */
public class SerialCacheApi implements SerialApi {
    private static final Map<String, List<CarSerialStats>> CACHE = new HashMap<>();

    static synchronized void put(String cityCode, int recentSerialId, Range range, List<CarSerialStats> serials) {
        CACHE.put(cityCode + "|" + recentSerialId + "|" + UsedCarQuery.price(range), serials);
    }

    @Override
    public synchronized Observable<List<CarSerialStats>> getSerials(String cityCode, int recentSerialId, Range range) {
        List<CarSerialStats> serials;
        synchronized (SerialCacheApi.class) {
            serials = CACHE.get(cityCode + "|" + recentSerialId + "|" + UsedCarQuery.price(range));
        }
        return Observable.fromIterable(serials == null ? Collections.<List<CarSerialStats>>emptyList() : Collections.singletonList(serials));
    }
}
