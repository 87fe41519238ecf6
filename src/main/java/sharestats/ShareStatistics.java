package sharestats;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Events of the web page share dialog: the channel tapped and the share's outcome.
 */
public class ShareStatistics {
    private static final String COMPONENT = "core";

    public static void onShareChannelClick(String channel) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("channel", channel);
        OortBridgeUtils.onEvent(COMPONENT, "网页-分享弹窗点击渠道", properties, 0L);
    }

    public static void onShareResult(String channel, boolean success, String message) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("channel", channel);
        properties.put("success", success);
        properties.put("message", message);
        OortBridgeUtils.onEvent(COMPONENT, "网页-分享结果", properties, 0L);
    }
}
