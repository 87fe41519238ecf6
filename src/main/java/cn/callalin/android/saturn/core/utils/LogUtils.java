package cn.callalin.android.saturn.core.utils;

/**
 * The community's log calls, written through the core log.
 */
public final class LogUtils {

    private static final String TAG = "saturn";

    private LogUtils() {
    }

    public static void e(Throwable throwable) {
        cn.callalin.android.core.utils.LogUtils.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
