package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarBrandInfo;

import io.reactivex.Observable;

import java.util.List;

public interface BrandApi {
    Observable<List<CarBrandInfo>> getBrands(Range range, int sortType);
}
