package cn.callalin.drunkremind.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentManager;

/**
 * Checks that an extra module (an app of its own) is installed before a page that needs it opens.
 * When it is missing, the user is asked; no module can be installed from here, so the answer ends
 * in onInstallFailed.
 */
public class ModuleInstaller {
    private ModuleInstaller() {
    }

    public abstract static class InstallCallback {
        private final String message;
        private final String title;

        public InstallCallback(String message, String title, Uri uri, FragmentManager fragmentManager, int type) {
            this.message = message;
            this.title = title;
        }

        public abstract void onInstalled(String tag);

        public abstract void onInstallFailed(String tag, String msg);
    }

    public static void checkInstall(Context context, String packageName, final String tag, final InstallCallback callback) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            callback.onInstalled(tag);
            return;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: ask below
        }
        new AlertDialog.Builder(context)
                .setTitle(callback.title)
                .setMessage(callback.message)
                .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onInstallFailed(tag, "组件无法安装");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onInstallFailed(tag, "取消安装");
                    }
                })
                .show();
    }
}
