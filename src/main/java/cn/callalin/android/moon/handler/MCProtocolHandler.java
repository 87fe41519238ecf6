package cn.callalin.android.moon.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.DownloadType;
import cn.callalin.android.moon.support.mcprotocol.AppData;
import cn.callalin.android.moon.utils.Utils;
import navigation.UrlRouter;

/**
 * The protocol's app actions: check, open, install, download.
 */
public class MCProtocolHandler {
    private final MoonManager moonManager;

    public MCProtocolHandler(MoonManager manager) {
        this.moonManager = manager;
    }

    /**
     * @return 0 installed (open it), 1 to download, 2 downloaded (install it)
     */
    public int mcProtocolCheckApp(Context context, AppData data) {
        if (Utils.checkAppInstalled(context, data.pkgName)) {
            return 0;
        }
        App app = moonManager.getAppByAppId(data.appId);
        return Utils.checkAppIsReadyForInstall(app, true, false) ? 2 : 1;
    }

    public boolean mcProtocolInstall(Context context, long appId, long ruleId) {
        App app = moonManager.getAppByAppId(appId);
        if (!Utils.checkAppIsReadyForInstall(app, true, false)) {
            return false;
        }
        return moonManager.startAppInstall(app.getPackageName(), app.getAppPath(), appId, ruleId);
    }

    public boolean mcProtocolOpen(Context context, String packageName) {
        return mcProtocolOpen(context, packageName, null, null, null);
    }

    /**
     * Opens the app, with url_key=url_value as an extra; where it can't be opened, opens default_url.
     */
    public boolean mcProtocolOpen(Context context, String packageName, String urlKey, String urlValue, String defaultUrl) {
        try {
            Intent intent = TextUtils.isEmpty(packageName) ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return !TextUtils.isEmpty(defaultUrl) && UrlRouter.openUrl(context, defaultUrl);
            }
            if (!TextUtils.isEmpty(urlKey) && !TextUtils.isEmpty(urlValue)) {
                intent.putExtra(urlKey, urlValue);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.debugThrowable("Moon", e);
            return false;
        }
    }

    public void mcProtocolDownload(Context context, long appId, long ruleId, String appName, String appUrl,
                                   String packageName, String webUrl, DownloadType type, int allowNetworkType) {
        moonManager.getDownloadHandler().download(context, appId, ruleId, appName, appUrl, packageName, webUrl, type, allowNetworkType);
    }

    /**
     * A screen with no view: it offers the app of its extras (a shortcut's) for install and closes.
     */
    public static class InvisibleActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            long appId = getIntent().getLongExtra("app_id", 0);
            if (appId > 0) {
                MoonManager.getInstance().mcProtocolInstall(appId, getIntent().getLongExtra("rule_id", -1));
            }
            finish();
        }
    }
}
