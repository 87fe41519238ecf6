package cn.callalin.android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionModel;
import cn.callalin.android.core.permission.model.PermissionsResult;

import java.util.ArrayList;
import java.util.List;

import permissioncallback.PermissionResultCallback;

/**
 * Checks and requests the app's runtime permissions and opens its system settings page.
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

    /**
     * Asks for the permissions not yet held through a headless fragment of the activity, and
     * hands each one's answer to the callback. Without a usable activity the answer is the
     * current state.
     */
    public static void requestPermissions(Activity activity, PermissionResultCallback callback, String... permissions) {
        if (hasPermissions(permissions) || !(activity instanceof FragmentActivity) || activity.isFinishing()) {
            callback.permissionsResult(buildResult(null, permissions));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission_request").commitAllowingStateLoss();
    }

    private static PermissionsResult buildResult(Fragment fragment, String[] permissions) {
        List<PermissionModel> list = new ArrayList<>();
        boolean grantedAll = true;
        for (String permission : permissions) {
            boolean granted = hasPermission(permission);
            grantedAll &= granted;
            boolean showRequest = fragment != null && !granted && fragment.shouldShowRequestPermissionRationale(permission);
            list.add(new PermissionModel(permission, granted, showRequest));
        }
        return new PermissionsResult(grantedAll, list);
    }

    public static class RequestFragment extends Fragment {
        private String[] permissions;
        private PermissionResultCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            callback.permissionsResult(buildResult(this, this.permissions));
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
