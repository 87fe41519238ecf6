package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;

public class AppUtils {

    public static String getAppName() {
        return ScreenUtils.getAppName();
    }

    public static boolean isActivityContext(Context context) {
        return ActivityUtils.isActivityContext(context);
    }

    /**
     * Opens the app of that package; false when it is not installed.
     */
    public static boolean launchApp(String packageName) {
        Context context = CallalinConfig.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            CallalinConfig.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
