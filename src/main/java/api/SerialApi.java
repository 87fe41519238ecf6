package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarSerialStats;

import io.reactivex.Observable;

import java.util.List;

public interface SerialApi {
    Observable<List<CarSerialStats>> getSerials(String brand, int sortType, Range range);
}
