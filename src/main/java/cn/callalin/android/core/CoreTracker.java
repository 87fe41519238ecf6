package cn.callalin.android.core;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Events of the core web pages: phone links and the share dialog.
 */
public class CoreTracker {
    private static final String COMPONENT = "core";

    public static void onTelClick(String url) {
        OortBridgeUtils.onEvent(COMPONENT, "网页-点击电话", urlProperties(url), 0L);
    }

    public static void onTelConfirm(String url) {
        OortBridgeUtils.onEvent(COMPONENT, "网页-确认拨打电话", urlProperties(url), 0L);
    }

    public static void onTelCancel(String url) {
        OortBridgeUtils.onEvent(COMPONENT, "网页-取消拨打电话", urlProperties(url), 0L);
    }

    public static void onShareDialogShow() {
        OortBridgeUtils.onEvent(COMPONENT, "网页-分享弹窗展示", null, 0L);
    }

    private static Map<String, Object> urlProperties(String url) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("url", url);
        return properties;
    }
}
