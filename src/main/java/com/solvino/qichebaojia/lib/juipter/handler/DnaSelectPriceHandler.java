/*
 * Turns each DnaSelectPriceEvent into a vote for one price bucket. The min/max pair must match the
 * bounds of a PriceRange exactly. A match increments that bucket's count in the local properties,
 * and the bucket with the highest count is written as the user's budget. A pair that matches no
 * bucket only increments the anomaly counter.
 */
package com.solvino.qichebaojia.lib.juipter.handler;

import android.text.TextUtils;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.jupiter.EventHandler;
import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.JupiterStorage;

import com.solvino.qichebaojia.lib.juipter.McJupiterManager;
import com.solvino.qichebaojia.lib.juipter.event.DnaSelectPriceEvent;

import java.util.Map;

public class DnaSelectPriceHandler extends EventHandler<DnaSelectPriceEvent> {

    public DnaSelectPriceHandler(JupiterStorage storage) {
        super("DnaSelectPriceHandler", storage);
    }

    @Override
    public void handleEventWithLocalProperties(DnaSelectPriceEvent event, JupiterProperties localProperties, JupiterProperties userProperties) {
        String tendency = null;

        LookOverCarHandler.PriceRange[] priceRanges = LookOverCarHandler.PriceRange.values();
        for (LookOverCarHandler.PriceRange range : priceRanges) {
            // Exact match, not overlap: 0/50000 gives "a" and 50000/80000 gives "b", but
            // 60000/80000 matches nothing.
            if (range.isInRange(event.getMinPrice(), event.getMaxPrice())) {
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
                Map<String, JupiterProperties.JupiterProperty> propertiesCopy = localProperties.getPropertiesCopy();
                for (Map.Entry<String, JupiterProperties.JupiterProperty> entry : propertiesCopy.entrySet()) {
                    if ("异常价格".equals(entry.getKey())) {
                        continue;
                    }
                    // Every non-anomaly entry must parse as an int; a non-numeric one throws, is
                    // caught below, and skips the budget update while the increment made above is
                    // kept.
                    int itemCount = Integer.parseInt(entry.getValue().singleValue());
                    // Strict > keeps the first entry seen on a tie, so with equal counts the
                    // winner depends on the iteration order of the copy.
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
        return DnaSelectPriceEvent.EVENT_NAME.equals(eventName);
    }
}
