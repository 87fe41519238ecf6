package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarBrandInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * Brands recommended for a price range, steered by the brand the buyer looked at last (-1: none).
 */
public interface BrandApi {
    Observable<List<CarBrandInfo>> getBrands(Range range, int recentBrandId);
}
