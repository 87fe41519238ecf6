package cn.callalin.android.saturn.core.utils;

import cn.callalin.android.core.utils.LogUtils;

/**
 * 社区里捕获的异常：记到日志
 */
public class ErrorReporter {

    private static final String TAG = "Saturn";

    public static void e(Throwable throwable) {
        LogUtils.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
