package logging;

import cn.callalin.android.core.utils.LogUtils;

public class Logger {

    private static final String TAG = "Logger";

    public static void d(String msg) {
        LogUtils.d(TAG, msg);
    }

    public static void e(String msg) {
        LogUtils.e(TAG, msg);
    }
}
