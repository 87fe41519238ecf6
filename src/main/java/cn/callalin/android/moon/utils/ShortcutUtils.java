package cn.callalin.android.moon.utils;

import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.moon.AppResourceMapping;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.AppStrategy;

/**
 * Home-screen shortcuts that offer a downloaded app for install, for apps with a "shortcut" strategy.
 */
public class ShortcutUtils {

    public static AppStrategy getShortcutAppResourceEntity(App app) {
        if (app != null && app.getResources() != null) {
            for (AppStrategy strategy : app.getResources()) {
                if ("shortcut".equals(strategy.getTrigger())) {
                    return strategy;
                }
            }
        }
        return null;
    }

    public static void createShortcut(App app) {
        AppStrategy strategy = getShortcutAppResourceEntity(app);
        if (strategy == null) {
            return;
        }
        Intent launch = launchIntent(AppResourceMapping.getAppGuide(strategy.getType()));
        launch.putExtra("app_id", app.getAppId());
        launch.putExtra("rule_id", strategy.getRuleId());
        send("com.android.launcher.action.INSTALL_SHORTCUT", app.getAppName(), launch);
    }

    public static void deleteShortcut(String name, Class<?> guide) {
        send("com.android.launcher.action.UNINSTALL_SHORTCUT", name, launchIntent(guide));
    }

    private static Intent launchIntent(Class<?> guide) {
        Intent launch = new Intent(CallalinConfig.getContext(), guide);
        launch.setAction(Intent.ACTION_MAIN);
        return launch;
    }

    private static void send(String action, String name, Intent launch) {
        Context context = CallalinConfig.getContext();
        Intent intent = new Intent(action);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        intent.putExtra("duplicate", false);
        context.sendBroadcast(intent);
    }
}
