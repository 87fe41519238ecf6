package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarSerialStats;

import io.reactivex.Observable;

import java.util.List;

/**
 * Serials recommended in a city for a price range, steered by the serial the buyer looked at last (-1: none).
 */
public interface SerialApi {
    Observable<List<CarSerialStats>> getSerials(String cityCode, int recentSerialId, Range range);
}
