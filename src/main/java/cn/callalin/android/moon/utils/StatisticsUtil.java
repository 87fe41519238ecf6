package cn.callalin.android.moon.utils;

import android.content.Context;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

public class StatisticsUtil {

    public static void onEvent(Context context, String event) {
        OortBridgeUtils.onEvent("moon", event, null, 0);
    }
}
