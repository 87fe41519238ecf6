package cn.callalin.android.moon.support.mcprotocol;

import urlparams.UrlParamsParser;
import navigation.ProtocolHub;
import navigation.UrlRouter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UrlUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.webview.core.JsBridge;
import cn.callalin.android.core.webview.core.ThirdJsBridgeManager;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.entity.DownloadType;
import cn.callalin.android.moon.utils.MoonStatisticsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议支持
 */
public class MCProtocolSupport {

    public static void registerStarter() {
        try {
            UrlRouter.register("mc-moon://moon/install", new ProtocolHub.ProtocolHandler() {
                @Override
                public boolean start(Context context, String url) {
                    boolean isSuccess = true;
                    try {
                        handleDoAllUri(Uri.parse(url));
                    } catch (Exception e) {
                        isSuccess = false;
                        LogUtils.debugThrowable("Moon", e);
                    }
                    return isSuccess;
                }
            });
            UrlRouter.register("mc-moon://moon/stat", new ProtocolHub.ProtocolHandler() {
                @Override
                public boolean start(Context context, String url) {
                    boolean isSuccess = true;
                    try {
                        handleMoonStatUri(Uri.parse(url));
                    } catch (Exception e) {
                        isSuccess = false;
                        LogUtils.debugThrowable("Moon", e);
                    }
                    return isSuccess;
                }
            });
            UrlRouter.register("http://moon.nav.app.example/install", new ProtocolHub.ProtocolHandler() {
                @Override
                public boolean start(Context context, String url) {
                    boolean isSuccess = true;
                    try {
                        handleDoAllUri(Uri.parse(url));
                    } catch (Exception e) {
                        isSuccess = false;
                        LogUtils.debugThrowable("Moon", e);
                    }
                    return isSuccess;
                }
            });
            UrlRouter.register("http://moon.nav.app.example/stat", new ProtocolHub.ProtocolHandler() {
                @Override
                public boolean start(Context context, String url) {
                    boolean isSuccess = true;
                    try {
                        handleMoonStatUri(Uri.parse(url));
                    } catch (Exception e) {
                        isSuccess = false;
                        LogUtils.debugThrowable("Moon", e);
                    }
                    return isSuccess;
                }
            });
            UrlRouter.register("https://moon.nav.app.example/install", new ProtocolHub.ProtocolHandler() {
                @Override
                public boolean start(Context context, String url) {
                    boolean isSuccess = true;
                    try {
                        handleDoAllUri(Uri.parse(url));
                    } catch (Exception e) {
                        isSuccess = false;
                        LogUtils.debugThrowable("Moon", e);
                    }
                    return isSuccess;
                }
            });
            UrlRouter.register("https://moon.nav.app.example/stat", new ProtocolHub.ProtocolHandler() {
                @Override
                public boolean start(Context context, String url) {
                    boolean isSuccess = true;
                    try {
                        handleMoonStatUri(Uri.parse(url));
                    } catch (Exception e) {
                        isSuccess = false;
                        LogUtils.debugThrowable("Moon", e);
                    }
                    return isSuccess;
                }
            });
        } catch (Exception e) {
            LogUtils.debugThrowable("Moon", e);
        }
    }

    public static void registerCallalinProtocol() {
        try {
            ThirdJsBridgeManager.getInstance().registerPathHandler("app/check", new JsBridge.JsCallback() {
                @Override
                public String call(Map<String, String> params) {
                    return handleCheckAppUri(params.get("pkg"));
                }
            });
            ThirdJsBridgeManager.getInstance().registerPathHandler("app/install", new JsBridge.JsCallback() {
                @Override
                public String call(Map<String, String> params) {
                    return handleDoAllUri(params);
                }
            });
            ThirdJsBridgeManager.getInstance().registerPathHandler("moon/stat", new JsBridge.JsCallback() {
                @Override
                public String call(Map<String, String> params) {
                    String response = "";
                    try {
                        response = handleMoonStatUri(params);
                    } catch (Exception e) {
                        LogUtils.debugThrowable("Moon", e);
                    }
                    return response;
                }
            });
            ThirdJsBridgeManager.getInstance().registerPathHandler("moon/guide_protocol", new JsBridge.JsCallback() {
                @Override
                public String call(Map<String, String> params) {
                    String response = "";
                    try {
                        response = handleMoonWriteGuideProtocol(params);
                    } catch (Exception e) {
                        LogUtils.debugThrowable("Moon", e);
                    }
                    return response;
                }
            });
        } catch (Exception e) {
            LogUtils.debugThrowable("Moon", e);
        }
    }

    public static String handleCheckAppUri(String dataParams) {
        String response = "";
        try {
            List<AppData> appDataList = new ArrayList<AppData>();
            dataParams = UrlUtils.decode(dataParams, "UTF-8");
            JSONArray resultList = new JSONArray();
            try {
                buildPackageList(appDataList, dataParams);
                for (int i = 0; i < appDataList.size(); ++i) {
                    AppData appData = appDataList.get(i);
                    int status = MoonManager.getInstance().mcProtocolCheckApp(appData);
                    resultList.put(status);
                }
            } catch (Exception e) {
                LogUtils.debugThrowable("Moon", e);
            }
            response = JsBridge.buildResponse(resultList, "");
            LogUtils.debug("moon-protocol-support", response);
        } catch (Exception e) {
            LogUtils.debugThrowable("Moon", e);
            response = "";
        }
        return response;
    }

    public static String handleDoAllUri(Uri uri) {
        return handleDoAllUri(UrlParamsParser.parse(uri.toString(), ""));
    }

    public static String handleDoAllUri(Map<String, String> params) {
        String response = "";
        try {
            long appId = Long.parseLong(params.get("appId"));
            String pkg = params.get("pkg");
            String version = params.get("version");
            String desUrl = params.get("url");
            String appName = params.get("appName");
            String apkUrl = params.get("apkUrl");
            String action = params.get("action");
            String executeProtocol = params.get("protocol");
            String supportVersion = params.get("supportVersion");
            DownloadType downloadType = DownloadType.fromValue(params.get("downloadType"));
            if (downloadType == null) {
                downloadType = DownloadType.getDefaultDownloadType();
            }
            String ruleIdStr = params.get("ruleId");
            long ruleId = -1;
            if (!TextUtils.isEmpty(ruleIdStr)) {
                try {
                    ruleId = Long.parseLong(ruleIdStr);
                } catch (Exception e) {
                    LogUtils.debugThrowable("Moon", e);
                }
            }

            if (!TextUtils.isEmpty(executeProtocol) && !TextUtils.isEmpty(pkg)) {
                MoonManager.writeExternalCallalinProtocolUrl(CallalinConfig.getContext(), pkg, executeProtocol);
            }

            AppData appData = new AppData();
            appData.appId = appId;
            appData.pkgName = pkg;
            appData.appVersion = version;
            boolean success = false;
            int status = MoonManager.getInstance().mcProtocolCheckApp(appData);
            switch (status) {
                case 0:
                    success = MoonManager.getInstance().mcProtocolOpen(appData.pkgName, supportVersion, action, executeProtocol);
                    break;
                case 1:
                    MoonManager.getInstance().mcProtocolDownload(appId, ruleId, appName, apkUrl, pkg, desUrl, downloadType);
                    success = true;
                    break;
                case 2:
                    success = MoonManager.getInstance().mcProtocolInstall(appData.appId, ruleId);
                    break;
                default:
                    break;
            }
            response = JsBridge.buildResponse(success, "");
            LogUtils.debug("moon-protocol-support", response);
        } catch (Exception e) {
            LogUtils.debugThrowable("Moon", e);
            response = "";
        }
        return response;
    }

    public static String handleMoonStatUri(Uri uri) {
        return handleMoonStatUri(UrlParamsParser.parse(uri.toString(), ""));
    }

    public static String handleMoonStatUri(Map<String, String> params) {
        long appId = 0, ruleId = -1;
        try {
            appId = Long.parseLong(params.get("appId"));
        } catch (Exception e) {
            // ignored
        }
        try {
            ruleId = Long.parseLong(params.get("ruleId"));
        } catch (Exception e) {
            // ignored
        }
        String response = "";
        try {
            String action = params.get("action");
            int stats = 1;
            try {
                stats = Integer.parseInt(params.get("stats"));
            } catch (Exception e) {
                // ignored
            }
            boolean success = false;
            if (appId > 0) {
                MoonStatisticsUtils.commitMoonStatisticToServer(action, ruleId, appId, stats);
                success = true;
            }
            response = JsBridge.buildResponse(success, "");
            LogUtils.debug("moon-protocol-support", response);
        } catch (Exception e) {
            LogUtils.debugThrowable("Moon", e);
            response = "";
        }
        return response;
    }

    public static String handleMoonWriteGuideProtocol(Map<String, String> params) {
        String response = "";
        try {
            String key = params.get("key");
            String url = params.get("url");
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(url)) {
                MoonManager.writeExternalCallalinProtocolUrl(CallalinConfig.getContext(), key, url);
            }
            response = JsBridge.buildResponse(true, "");
            LogUtils.debug("moon-protocol-support", response);
        } catch (Exception e) {
            LogUtils.debugThrowable("Moon", e);
            response = "";
        }
        return response;
    }

    public static void buildPackageList(List<AppData> appDataList, String jsonArrayStr) throws JSONException {
        JSONArray packageList = new JSONArray(jsonArrayStr);
        int count = packageList.length();
        for (int i = 0; i < count; ++i) {
            JSONObject packageInfo = packageList.getJSONObject(i);
            AppData appData = new AppData();
            appData.appVersion = packageInfo.optString("version");
            appData.pkgName = packageInfo.optString("pkg");
            appData.appId = packageInfo.optLong("appId");
            appData.installAfterDownload = packageInfo.optBoolean("");
            appDataList.add(appData);
        }
    }
}
