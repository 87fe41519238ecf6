package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;

/**
 * The price-range part of a used-car request's query (in 万; an open end is left out).
 */
final class UsedCarQuery {
    private UsedCarQuery() {
    }

    static String price(Range range) {
        FilterParam param = new FilterParam();
        if (range != null) {
            param.setMinPrice(range.from);
            param.setMaxPrice(range.to);
        }
        return FilterParam.toUrl(param);
    }
}
