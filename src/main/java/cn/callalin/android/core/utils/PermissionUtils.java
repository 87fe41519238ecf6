package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Checks the app's runtime permissions and opens its system settings page.
 */
public class PermissionUtils {

    public static boolean hasPermission(String permission) {
        return CallalinConfig.getContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public static void openAppSettings(Context context) {
        Context ctx = context == null ? CallalinConfig.getContext() : context;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + ctx.getPackageName()));
        if (!ActivityUtils.isActivityContext(ctx)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
