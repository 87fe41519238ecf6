package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarBrandInfo;

import io.reactivex.z_2;

import java.util.List;

/**
 * Brands recommended for a price range, steered by the brand the buyer looked at last (-1: none).
 */
public interface BrandApi {
    z_2<List<CarBrandInfo>> getBrands(Range range, int recentBrandId);
}
