/*
 * Turns each LookOverCarEvent into a vote for the price bucket of the car. The price is the car's
 * price, or its dealer price when that is 0; a zero result counts as an anomaly and stops.
 * Otherwise the bucket's count is incremented in the local properties, and the bucket with the
 * highest count becomes the user's budget property, the same key DnaSelectPriceHandler writes.
 */
package com.solvino.qichebaojia.lib.juipter.handler;

import android.text.TextUtils;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.jupiter.EventHandler;
import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.JupiterStorage;

import com.solvino.qichebaojia.lib.juipter.McJupiterManager;
import com.solvino.qichebaojia.lib.juipter.event.LookOverCarEvent;

import java.util.Map;

public class LookOverCarHandler extends EventHandler<LookOverCarEvent> {

    /**
     * Contiguous half-open buckets [min, max) that cover every long below Long.MAX_VALUE; value is
     * the short key stored in the properties.
     */
    public enum PriceRange {
        PRICE_LESS_THAN_5(Long.MIN_VALUE, 50000, "a"),
        PRICE_5_TO_8(50000, 80000, "b"),
        PRICE_8_TO_10(80000, 100000, "c"),
        PRICE_10_TO_15(100000, 150000, "d"),
        PRICE_15_TO_20(150000, 200000, "e"),
        PRICE_20_TO_25(200000, 250000, "f"),
        PRICE_25_TO_35(250000, 350000, "g"),
        PRICE_35_TO_50(350000, 500000, "h"),
        PRICE_50_TO_70(500000, 700000, "i"),
        PRICE_70_TO_100(700000, 1000000, "j"),
        PRICE_100_TO_150(1000000, 1500000, "k"),
        PRICE_MORE_THAN_150(1500000, Long.MAX_VALUE, "l");

        long min;
        long max;
        String value;

        PriceRange(long min, long max, String value) {
            this.min = min;
            this.max = max;
            this.value = value;
        }

        /**
         * Lower bound inclusive, upper bound exclusive: 80000 falls in PRICE_8_TO_10, not
         * PRICE_5_TO_8, and any negative price falls in PRICE_LESS_THAN_5.
         */
        boolean isInRange(long price) {
            return min <= price && price < max;
        }

        /**
         * 0 means no lower / upper bound
         */
        boolean isInRange(long minPrice, long maxPrice) {
            minPrice = minPrice == 0 ? Long.MIN_VALUE : minPrice;
            maxPrice = maxPrice == 0 ? Long.MAX_VALUE : maxPrice;

            // After the 0 substitution both bounds must equal the bucket's exactly, e.g. 0/50000
            // becomes Long.MIN_VALUE/50000 and matches PRICE_LESS_THAN_5.
            return minPrice == min && maxPrice == max;
        }

        public String getValue() {
            return value;
        }
    }

    public LookOverCarHandler(JupiterStorage storage) {
        super("LookOverCarHandler", storage);
    }

    @Override
    public void handleEventWithLocalProperties(LookOverCarEvent event, JupiterProperties localProperties, JupiterProperties userProperties) {
        String tendency = null;
        long price = 0;
        // A null event or a null car leaves price at 0, which is then counted as an anomaly.
        if (event != null && event.getCarEntity() != null) {
            price = event.getCarEntity().getPrice();
            if (price == 0) {
                price = event.getCarEntity().getDealerPrice();
            }
        }
        if (price == 0) {
            int count = localProperties.getProperty("异常价格", 0);
            localProperties.setProperty("异常价格", ++count);
            return;
        }
        PriceRange[] priceRanges = PriceRange.values();
        // Values run in ascending declaration order and the first match wins; since price is
        // non-zero here, only a price of Long.MAX_VALUE finds no bucket.
        for (PriceRange range : priceRanges) {
            if (range.isInRange(price)) {
                tendency = range.getValue();
                break;
            }

        }
        if (TextUtils.isEmpty(tendency)) {
            int count = localProperties.getProperty("异常价格", 0);
            localProperties.setProperty("异常价格", ++count);
        } else {
            int count = localProperties.getProperty(tendency, 0);
            localProperties.setProperty(tendency, ++count);

            try {
                int maxCount = 0;
                String maxKey = null;
                // Same selection as in DnaSelectPriceHandler: highest count over all non-anomaly
                // keys, first seen wins on ties, and the update is skipped entirely if any value
                // fails to parse.
                Map<String, JupiterProperties.JupiterProperty> propertiesCopy = localProperties.getPropertiesCopy();
                for (Map.Entry<String, JupiterProperties.JupiterProperty> entry : propertiesCopy.entrySet()) {
                    if ("异常价格".equals(entry.getKey())) {
                        continue;
                    }
                    int itemCount = Integer.parseInt(entry.getValue().singleValue());
                    if (itemCount > maxCount) {
                        maxCount = itemCount;
                        maxKey = entry.getKey();
                    }
                }
                if (maxKey != null && maxCount != 0) {
                    userProperties.setProperty(McJupiterManager.USER_CAR_INFO_BUDGET, maxKey);
                }
            } catch (Exception e) {
                LogUtils.debugThrowable("Exception", e);
            }

        }
    }

    @Override
    public boolean interested(String eventName) {
        return LookOverCarEvent.EVENT_NAME.equals(eventName);
    }
}
