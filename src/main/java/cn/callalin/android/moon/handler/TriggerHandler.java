package cn.callalin.android.moon.handler;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.download.client.DownloadValueCallback;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.AppStrategy;
import cn.callalin.android.moon.entity.DownloadType;
import cn.callalin.android.moon.entity.TriggerInfo;
import cn.callalin.android.moon.event.TriggerEvent;
import cn.callalin.android.moon.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Matches events to the apps' strategies by trigger key, and offers the matched app:
 * installed it opens, downloaded it installs, else it downloads.
 */
public class TriggerHandler {
    private final MoonManager moonManager;
    private final Map<String, List<AppStrategy>> triggers = new ConcurrentHashMap<>();

    public TriggerHandler(MoonManager manager) {
        this.moonManager = manager;
    }

    public void generateTriggersMap(List<App> apps) {
        triggers.clear();
        for (App app : apps) {
            addTriggersToMap(app);
        }
    }

    public void addTriggersToMap(App app) {
        if (app == null || app.getResources() == null) {
            return;
        }
        for (AppStrategy strategy : app.getResources()) {
            if (strategy == null || strategy.getTrigger() == null) {
                continue;
            }
            strategy.setAppId(app.getAppId());
            List<AppStrategy> list = triggers.get(strategy.getTrigger());
            if (list == null) {
                list = new ArrayList<>();
                triggers.put(strategy.getTrigger(), list);
            }
            list.add(strategy);
        }
    }

    /**
     * The first strategy under the event's key (of appId, where above 0) that the event triggers.
     */
    private AppStrategy match(long appId, TriggerEvent event, boolean checkReady) {
        if (event == null || event.getKey() == null) {
            return null;
        }
        List<AppStrategy> list = triggers.get(event.getKey());
        if (list != null) {
            for (AppStrategy strategy : list) {
                App app = moonManager.getAppByAppId(strategy.getAppId());
                if (app == null || (appId > 0 && appId != app.getAppId())) {
                    continue;
                }
                if (checkReady && !Utils.checkAppIsReadyForInstall(app, true, false)) {
                    continue;
                }
                if (event.isTrigger(app, strategy, strategy.getTrigger(), strategy.getTriggerValue())) {
                    return strategy;
                }
            }
        }
        return null;
    }

    public boolean trigger(Context context, TriggerEvent event, boolean checkReady) {
        return trigger(context, -1, event, checkReady);
    }

    public boolean trigger(Context context, long appId, TriggerEvent event, boolean checkReady) {
        AppStrategy strategy = match(appId, event, checkReady);
        if (strategy == null) {
            return false;
        }
        App app = moonManager.getAppByAppId(strategy.getAppId());
        MoonManager.statisticShowAction(app.getAppId(), strategy.getRuleId());
        if (Utils.checkAppIsReadyForInstall(app, true, false)) {
            return moonManager.startAppInstall(app, strategy);
        }
        return moonManager.startDownload(app.getAppId(), strategy.getRuleId(), 1, true);
    }

    public boolean isTrigger(Context context, TriggerEvent event) {
        return match(-1, event, true) != null;
    }

    public AppStrategy fetchMaterial(Context context, long appId, TriggerEvent event) {
        return match(appId, event, false);
    }

    public void download(long appId, TriggerEvent event, FragmentManager fm, DownloadType downloadType,
                         DownloadValueCallback<Boolean> success) {
        App app = moonManager.getAppByAppId(appId);
        if (app == null) {
            Utils.callback(success, false);
            return;
        }
        AppStrategy strategy = match(appId, event, false);
        long ruleId = strategy != null ? strategy.getRuleId() : app.getRuleId();
        moonManager.getDownloadHandler().download(MoonManager.getContext(), appId, ruleId, app.getAppName(), app.getAppUrl(),
                app.getPackageName(), app.getDownloadUrl(), downloadType, 1);
        Utils.callback(success, true);
    }

    public void showOrDownload(Context context, TriggerInfo info, TriggerEvent event, FragmentManager fm,
                               DownloadValueCallback<Boolean> success) {
        App app = moonManager.getAppByAppId(info.getAppId());
        if (Utils.checkAppIsReadyForInstall(app, true, false)) {
            AppStrategy strategy = match(info.getAppId(), event, false);
            long ruleId = strategy != null ? strategy.getRuleId() : app.getRuleId();
            Utils.callback(success, moonManager.startAppInstall(app.getPackageName(), app.getAppPath(), app.getAppId(), ruleId));
        } else {
            download(info.getAppId(), event, fm, DownloadType.getDefaultDownloadType(), success);
        }
    }

    public void openOrShowOrDownload(Context context, TriggerInfo info, TriggerEvent event, FragmentManager fm,
                                     DownloadValueCallback<Boolean> success) {
        App app = moonManager.getAppByAppId(info.getAppId());
        if (Utils.checkAppInstalled(context, app)) {
            Utils.callback(success, moonManager.mcProtocolOpen(app.getPackageName()));
        } else {
            showOrDownload(context, info, event, fm, success);
        }
    }

    /**
     * Keeps the app that the event triggers for the next start's launchTrigger.
     *
     * @return true when there is one
     */
    public boolean checkForLaunchTrigger(Context context, TriggerEvent event) {
        AppStrategy strategy = match(-1, event, true);
        if (strategy == null) {
            return false;
        }
        PreferenceUtils2.putLong("moon_config", "launch_app_id", strategy.getAppId());
        PreferenceUtils2.putLong("moon_config", "launch_rule_id", strategy.getRuleId());
        return true;
    }

    /**
     * Offers the app kept by checkForLaunchTrigger for install, once.
     */
    public void launchTrigger(Context context, DownloadValueCallback<Boolean> success) {
        long appId = PreferenceUtils2.getLong("moon_config", "launch_app_id", -1L);
        long ruleId = PreferenceUtils2.getLong("moon_config", "launch_rule_id", -1L);
        PreferenceUtils2.putLong("moon_config", "launch_app_id", -1L);
        App app = appId > 0 ? moonManager.getAppByAppId(appId) : null;
        if (Utils.checkAppIsReadyForInstall(app, true, false)) {
            MoonManager.statisticShowAction(appId, ruleId);
            Utils.callback(success, moonManager.startAppInstall(app.getPackageName(), app.getAppPath(), appId, ruleId));
        } else {
            Utils.callback(success, false);
        }
    }
}
