package app.permission;

import android.support.v4.app.FragmentManager;

import cn.callalin.android.core.permission.model.PermissionGuideModel;
import cn.callalin.android.core.utils.PermissionUtils;

import permission.guide.PermissionGuideDialog;

/**
 * The permission guide whose button opens this app's system settings page.
 */
public class PermissionSettingDialog {

    public static void show(FragmentManager fm, PermissionGuideModel model) {
        PermissionGuideDialog.show(fm, model, isPositive -> {
            if (isPositive) {
                PermissionUtils.openAppSettings(null);
            }
        });
    }
}
