/*
 * Requests one runtime permission and maps the outcome onto the three ActionCallback methods.
 * onFirstAction runs when the permission is granted, either before or after the prompt.
 * onSecondAction runs when it is denied but the prompt may appear again, or when no result comes
 * back. onThirdAction runs when it is denied and no further prompt is allowed. The
 * DefaultPermissionCallback overload runs the same logic, and Java picks it for that type because
 * it is the more specific one.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import android.app.Activity;

import cn.callalin.android.core.permission.model.PermissionModel;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import event.ActionCallback;
import permissioncallback.PermissionResultCallback;

public class PermissionHelper {

    public static void requestPermission(final Activity activity, final String permission,
                                         final ActionCallback callback) {
        // If the permission is already granted, the callback runs at once and no prompt is shown.
        if (PermissionUtils.hasPermission(permission)) {
            callback.onFirstAction(permission);
        } else {
            PermissionUtils.requestPermissions(activity, new PermissionResultCallback() {
                @Override
                public void permissionsResult(PermissionsResult result) {
                    // A null or empty result is handled like an ordinary refusal.
                    if (result == null || CollectionUtils.isEmpty(result.getList())) {
                        callback.onSecondAction(permission);
                        return;
                    }
                    // Only one permission is requested, so the first entry holds its result.
                    PermissionModel model = result.getList().get(0);
                    if (model.getGranted()) {
                        callback.onFirstAction(permission);
                    } else {
                        // A denial with getShouldShowRequest false selects the third action, which
                        // DefaultPermissionCallback answers with the settings dialog.
                        if (model.getShouldShowRequest()) {
                            callback.onSecondAction(permission);
                        } else {
                            callback.onThirdAction(permission);
                        }
                    }
                }
            }, permission);
        }
    }

    public static void requestPermission(final Activity activity, final String permission,
                                         final DefaultPermissionCallback callback) {
        if (PermissionUtils.hasPermission(permission)) {
            callback.onFirstAction(permission);
        } else {
            PermissionUtils.requestPermissions(activity, new PermissionResultCallback() {
                @Override
                public void permissionsResult(PermissionsResult result) {
                    if (result == null || CollectionUtils.isEmpty(result.getList())) {
                        callback.onSecondAction(permission);
                        return;
                    }
                    PermissionModel model = result.getList().get(0);
                    if (model.getGranted()) {
                        callback.onFirstAction(permission);
                    } else {
                        if (model.getShouldShowRequest()) {
                            callback.onSecondAction(permission);
                        } else {
                            callback.onThirdAction(permission);
                        }
                    }
                }
            }, permission);
        }
    }

    public static boolean hasPermission(String tag) {
        return PermissionUtils.hasPermission(tag);
    }
}
