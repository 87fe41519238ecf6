package cn.callalin.android.moon.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.db.MoonDB;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.listener.AppInstallListener;
import cn.callalin.android.moon.utils.MoonStatisticsUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a downloaded app to the system installer and follows its installs and removals.
 */
public class AppInstallHandler {
    private final MoonManager moonManager;
    private final List<AppInstallListener> listeners = new CopyOnWriteArrayList<>();

    public AppInstallHandler(MoonManager manager) {
        this.moonManager = manager;
    }

    public void addAppInstallListener(AppInstallListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAppInstallListener(AppInstallListener listener) {
        listeners.remove(listener);
    }

    public boolean startAppInstall(Context context, String packageName, String appPath, long appId, long ruleId) {
        if (TextUtils.isEmpty(appPath) || !new File(appPath).isFile()) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            FileUtils.setIntentDataAndType(context, intent, "application/vnd.android.package-archive", new File(appPath), false);
            context.startActivity(intent);
            MoonManager.writeExternalInstallInfo(context, packageName, appId, ruleId);
            MoonStatisticsUtils.commitMoonStatisticToServer("install-start", ruleId, appId, 1);
            return true;
        } catch (Exception e) {
            LogUtils.debugThrowable("Moon", e);
            return false;
        }
    }

    public void onAppInstalled(Context context, String packageName, List<App> apps) {
        for (App app : apps) {
            if (packageName.equalsIgnoreCase(app.getPackageName()) && !app.isInstalled()) {
                app.setInstalled(true);
                app.setUninstalled(false);
                app.setInstallPercent(100);
                MoonDB.getInstance().updateApp(app);
                MoonStatisticsUtils.commitMoonStatisticToServer("install", -1L, app.getAppId(), 1);
            }
        }
        for (AppInstallListener listener : listeners) {
            listener.onAppInstalled(packageName);
        }
    }

    public void onAppReplaced(Context context, String packageName, List<App> apps) {
        onAppInstalled(context, packageName, apps);
    }

    public void onAppUninstalled(Context context, String packageName, List<App> apps) {
        for (App app : apps) {
            if (packageName.equalsIgnoreCase(app.getPackageName()) && app.isInstalled()) {
                app.setInstalled(false);
                app.setUninstalled(true);
                MoonDB.getInstance().updateApp(app);
                MoonStatisticsUtils.commitMoonStatisticToServer("uninstall",
                        MoonStatisticsUtils.getRuleIdFromSP("install", app.getAppId()), app.getAppId(), 1);
            }
        }
        for (AppInstallListener listener : listeners) {
            listener.onAppUninstalled(packageName);
        }
    }
}
