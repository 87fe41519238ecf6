package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * Used cars on sale.
 */
public interface CarApi {
    /**
     * True when the home page's labels changed on the server and must be loaded again.
     */
    Observable<Boolean> checkRefresh(String cityCode);

    Observable<List<CarInfo>> getCars(String cityCode, int count, Range range);
}
