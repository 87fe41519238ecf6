package cn.callalin.android.qichetoutiao.lib.util;

import android.os.Build;

/**
 * Pages drawn under the status bar.
 */
public class ImmersiveUtils {

    /**
     * A translucent status bar needs Android 4.4.
     */
    public static boolean isImmersiveSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
