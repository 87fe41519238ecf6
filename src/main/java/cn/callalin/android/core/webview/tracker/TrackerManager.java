package cn.callalin.android.core.webview.tracker;

import android.webkit.URLUtil;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports each web page viewed, with the page it was reached from.
 */
public class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public boolean shouldTrack(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    public void trackPage(String i, String r, String url, String referrer) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("i", i);
        properties.put("r", r);
        properties.put("url", url);
        properties.put("referrer", referrer);
        OortBridgeUtils.onEvent("core", "网页-浏览", properties, 0L);
    }
}
