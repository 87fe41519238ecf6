package cn.callalin.android.core.utils;

import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

public class PhoneInfoUtils {
    public static Map<String, Object> getPhoneInfo() {
        Map<String, Object> info = new HashMap<>();
        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics();
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("system", "Android");
        info.put("systemVersion", Build.VERSION.RELEASE);
        info.put("deviceId", DeviceUtils.getDeviceId());
        info.put("appVersion", ScreenUtils.getVersionName());
        info.put("channel", ChannelUtils.getChannel());
        if (metrics != null) {
            info.put("screenWidth", metrics.widthPixels);
            info.put("screenHeight", metrics.heightPixels);
        }
        return info;
    }
}
