package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarInfo;

import io.reactivex.Observable;

import java.util.List;

public interface CarApi {
    /**
     * Emits true when the labels changed since the given date and must be loaded again.
     */
    Observable<Boolean> checkRefresh(String date);

    Observable<List<CarInfo>> getCars(String cityCode, int count, Range range);
}
