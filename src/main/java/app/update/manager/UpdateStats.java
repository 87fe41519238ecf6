package app.update.manager;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdateStats {

    private UpdateStats() {

    }

    public static void recordEvent(String event) {
        // Sends the event only when readFlagOnce returns true for this key.
        if (ElrozoUtils.readFlagOnce(event, true)) {
            ElrozoUtils.onEvent(event);
        }
    }

    public static void recordEventWithUv(String event) {
        // The "－UV" variant goes through the flag check. The plain event is always sent.
        recordEvent(event + "－UV");
        ElrozoUtils.onEvent(event);
    }

    public static void recordUpdateEvent(String event, String str1, String str2) {
        // str1 and str2 are nested under "common", the same shape reportError builds.
        Map<String, String> map = new HashMap<String, String>();
        map.put("str1", str1);
        map.put("str2", str2);
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("common", map);
        OortBridgeUtils.onEvent("jiakaobaodian", event, map2, 0L);
    }
}
