package cn.callalin.android.core.utils;

import android.provider.Settings;

import cn.callalin.android.core.config.CallalinConfig;

public class DeviceUtils {

    /**
     * The device's Android id.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(CallalinConfig.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
