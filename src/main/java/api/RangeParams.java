package api;

import cn.callalin.android.optimus.lib.fragment.Range;

class RangeParams {
    private RangeParams() {
    }

    /**
     * The price range in 万 as query parameters; none for a null range.
     */
    static String[] of(Range range, String... more) {
        int base = range == null ? 0 : 4;
        String[] params = new String[base + more.length];
        if (range != null) {
            params[0] = "minPrice";
            params[1] = String.valueOf(range.from);
            params[2] = "maxPrice";
            params[3] = String.valueOf(range.to);
        }
        System.arraycopy(more, 0, params, base, more.length);
        return params;
    }
}
