package cn.callalin.android.saturn.core.utils;

import cn.callalin.android.core.utils.LogUtils;

/**
 * 社区里捕获的错误：记到日志
 */
public class ErrorLogger {

    private static final String TAG = "Saturn";

    public static void logError(Throwable throwable) {
        LogUtils.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void logError(String message) {
        LogUtils.e(TAG, String.valueOf(message));
    }
}
