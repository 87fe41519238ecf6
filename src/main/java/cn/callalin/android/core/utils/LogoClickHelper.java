package cn.callalin.android.core.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Five taps on the logo, each within a second of the last, show the version and channel.
 */
public class LogoClickHelper {
    private static final int CLICKS = 5;
    private static int count;
    private static long lastClickTime;

    public static void onClicked(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        count = now - lastClickTime < 1000 ? count + 1 : 1;
        lastClickTime = now;
        if (count >= CLICKS) {
            count = 0;
            Toast.makeText(activity, ScreenUtils.getVersionName() + "(" + ScreenUtils.getVersionCode() + ") "
                    + ChannelUtils.getChannel(), Toast.LENGTH_LONG).show();
        }
    }
}
