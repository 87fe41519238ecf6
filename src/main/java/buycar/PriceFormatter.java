package buycar;

import cn.callalin.drunkremind.android.utils.NumberFormatUtils;

public class PriceFormatter {

    /**
     * A price in 元 as 万 without the unit, at most two decimals: 125000 gives "12.5"; null gives "0".
     */
    public static String formatPrice(Integer price) {
        return NumberFormatUtils.formatDecimal(price == null ? 0f : price / 10000f, 2);
    }
}
