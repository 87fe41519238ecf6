package cn.callalin.android.core.webview.tracker;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the start and finish of each page load and reports how long each took.
 */
public class PageTracker {
    private final List<PageEvent> events = new ArrayList<>();

    public void addEvent(PageEvent event) {
        events.add(event);
    }

    public void flush() {
        Map<String, Long> starts = new HashMap<>();
        for (PageEvent event : events) {
            if (event.event == Event.PAGE_START) {
                starts.put(event.url, event.time);
            } else if (starts.containsKey(event.url)) {
                Map<String, Object> properties = new HashMap<>();
                properties.put("url", event.url);
                OortBridgeUtils.onEvent("core", "网页-加载耗时", properties, event.time - starts.remove(event.url));
            }
        }
        events.clear();
    }
}
