package com.solvino.qichebaojia.lib.juipter.handler;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.jupiter.EventHandler;
import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.JupiterStorage;

import com.solvino.qichebaojia.lib.juipter.McJupiterManager;
import com.solvino.qichebaojia.lib.juipter.event.LookOverSerialEvent;

import java.util.Map;

/**
 * Counts the serials viewed by brand, and keeps the most viewed brand as the user's brand
 * profile.
 */
public class LookOverSerialHandler extends EventHandler<LookOverSerialEvent> {

    public LookOverSerialHandler(JupiterStorage storage) {
        super("LookOverSerialHandler", storage);
    }

    @Override
    public void handleEventWithLocalProperties(LookOverSerialEvent event, JupiterProperties localProperties, JupiterProperties userProperties) {
        if (event == null || event.getSerialEntity() == null || event.getSerialEntity().getBrandId() <= 0) {
            return;
        }
        String brand = String.valueOf(event.getSerialEntity().getBrandId());
        int count = localProperties.getProperty(brand, 0);
        localProperties.setProperty(brand, ++count);
        try {
            int maxCount = 0;
            String maxKey = null;
            for (Map.Entry<String, JupiterProperties.JupiterProperty> entry : localProperties.getPropertiesCopy().entrySet()) {
                int itemCount = Integer.parseInt(entry.getValue().singleValue());
                if (itemCount > maxCount) {
                    maxCount = itemCount;
                    maxKey = entry.getKey();
                }
            }
            if (maxKey != null) {
                userProperties.setProperty(McJupiterManager.USER_CAR_INFO_BRAND_LEVEL, maxKey);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("Exception", e);
        }
    }

    @Override
    public boolean interested(String eventName) {
        return LookOverSerialEvent.EVENT_NAME.equals(eventName);
    }
}
