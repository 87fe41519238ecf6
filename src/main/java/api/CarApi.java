package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarInfo;

import io.reactivex.z_2;

import java.util.List;

/**
 * Used cars on sale.
 */
public interface CarApi {
    /**
     * True when the home page's labels changed on the server and must be loaded again.
     */
    z_2<Boolean> checkRefresh(String cityCode);

    z_2<List<CarInfo>> getCars(String cityCode, int count, Range range);
}
