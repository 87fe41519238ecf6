package permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import cn.callalin.android.core.permission.model.PermissionModel;
import cn.callalin.android.core.utils.PermissionUtils;
import permissioncallback.PermissionCallback;

/**
 * Asks for one runtime permission through PermissionUtils' headless fragment and reports the answer.
 */
public class PermissionHelper {

    public static void request(Activity activity, String permission, PermissionCallback callback) {
        if (activity != null && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted(permission);
        } else if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            PermissionUtils.requestPermissions(activity, result -> {
                PermissionModel model = result.getList().get(0);
                if (model.getGranted()) {
                    callback.onGranted(permission);
                } else if (!model.getShouldShowRequest()) {
                    callback.onNeverAskAgain(permission);
                } else {
                    callback.onDenied(permission);
                }
            }, permission);
        } else {
            callback.onDenied(permission);
        }
    }
}
