package cn.callalin.android.qichetoutiao.lib;

import android.provider.Settings;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 读取系统屏幕亮度 (0-255)
 */
public class ExamRouteNavigator {

    private static final int MAX_BRIGHTNESS = 255;
    private static final ExamRouteNavigator INSTANCE = new ExamRouteNavigator();

    private ExamRouteNavigator() {
    }

    public static ExamRouteNavigator getInstance() {
        return INSTANCE;
    }

    /**
     * 系统未给出亮度时按最亮算
     */
    public int getScreenBrightness() {
        return Settings.System.getInt(CallalinConfig.getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS);
    }
}
