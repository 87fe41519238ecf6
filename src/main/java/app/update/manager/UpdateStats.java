/*
 * Static helpers that send analytics events. recordEvent sends an event only when
 * ElrozoUtils.readFlagOnce returns true for it. recordEventWithUv passes a "－UV" variant through
 * that gate and also sends the plain event on every call. recordUpdateEvent sends a named event
 * together with choice and result values.
 */
package app.update.manager;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdateStats {

    private UpdateStats() {

    }

    public static void recordEvent(String event) {
        // The default value passed is true, and each event's own name is the key for the once-only
        // check.
        if (ElrozoUtils.readFlagOnce(event, true)) {
            ElrozoUtils.onEvent(event);
        }
    }

    public static void recordEventWithUv(String event) {
        recordEvent(event + "－UV");
        ElrozoUtils.onEvent(event);
    }

    public static void recordUpdateEvent(String event, String choice, String result) {
        // choice and result go under "common" as str1 and str2, the same shape reportError builds.
        Map<String, String> common = new HashMap<String, String>();
        common.put("str1", choice);
        common.put("str2", result);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("common", common);
        OortBridgeUtils.onEvent("jiakaobaodian", event, params, 0L);
    }
}
