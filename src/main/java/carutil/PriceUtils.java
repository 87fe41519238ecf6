package carutil;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices in 万, to two decimals.
 */
public class PriceUtils {

    public static double round(double price) {
        return new BigDecimal(Double.toString(price)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static float formatFloat(float price) {
        return new BigDecimal(Float.toString(price)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }
}
