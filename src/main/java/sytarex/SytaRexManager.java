/*
 * Wraps the CMCC authentication client to turn the device's mobile connection into a phone number
 * for quick login and, separately, to request a token. login runs loginChecked, a chain of local
 * checks (permission, remote switch, app id and key from manifest meta-data, network type and
 * operator). Only when all of them pass does it call fetchPhoneNumber, whose asynchronous result
 * becomes a QuickLoginModel for the LoginCallback. Each failed step reports through onFailure with
 * code -1 and a short message, then stops. The single client is created and configured once, in
 * the constructor of the eager singleton.
 */
package sytarex;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.one_key_login.model.QuickLoginModel;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.utils.PermissionUtils;

import account.thirdlogin.Analytics;
import cmccauth.CmccAuthClient;
import cmccauth.CmccResultCallback;
import logincallback.LoginCallback;
import logincallback.TokenCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Created eagerly, and init reads CallalinConfig.getContext(). The context must therefore be set
 * before this class is first used.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SytaRexManager {
    private static SytaRexManager INSTANCE = new SytaRexManager();

    /**
     * Shared by every request and configured once in init.
     */
    private CmccAuthClient cmccClient;
    /**
     * Remote switch for this path; it defaults to true, so a missing config value leaves the CMCC
     * login enabled.
     */
    private static final String YD_LOGIN_KEY = "yd_quick_login";

    /**
     * The networktype values from getNetworkType that isNetTypeSupported accepts; all others are
     * rejected.
     */
    private static final int NET_TYPE_1 = 1;
    private static final int NET_TYPE_3 = 3;


    public static SytaRexManager getInstance() {
        return INSTANCE;
    }

    private SytaRexManager() {
        init();
    }

    /**
     * Needs CallalinConfig.getContext() to be ready when the class loads. The timeout is
     * QuickLoginUtils.TIMEOUT_MS, 3000 ms, and the client's debug mode follows the app's debug
     * flag.
     */
    private void init() {
        cmccClient = CmccAuthClient.getInstance(CallalinConfig.getContext());
        cmccClient.setTimeout(QuickLoginUtils.TIMEOUT_MS);
        CmccAuthClient.setDebugMode(CallalinConfig.isDebug());
    }


    public void login(final Context context, final LoginSmsModel loginModel, LoginCallback callback) {
        loginChecked(context, loginModel, callback);
    }

    /**
     * 本地校验，获取手机号
     */
    private void loginChecked(final Context activity, final LoginSmsModel loginModel, LoginCallback callback) {
        // Checks run in this order, and the first one that fails reports once to the callback,
        // which may be null, and returns.
        if (!PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            if (callback != null) {
                callback.onFailure(-1, "permission is failed");
            }
            return;
        }
        if (!RemoteConfig.getInstance().getBoolean(YD_LOGIN_KEY, true)) {
            if (callback != null) {
                callback.onFailure(-1, "remote config is false");
            }
            LogUtils.i("SytaRexManager", "remote config is false");
            return;
        }
        String appId = getAppID();
        String appKey = getAppKey();
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appKey)) {
            if (callback != null) {
                callback.onFailure(-1, "appId or appKey is null");
            }
            LogUtils.i("SytaRexManager", "appId or appKey is null");
            return;
        }
        // Called synchronously; a null answer is treated as a failed network query.
        JSONObject responseObj = cmccClient.getNetworkType(activity);
        if (responseObj == null) {
            if (CallalinConfig.isDebug()) {
                UiThreadUtils.toast("一键登录获取网络状态失败");
            }
            if (callback != null) {
                callback.onFailure(-1, "mobile get net type error");
            }
            LogUtils.i("SytaRexManager", "get net type error");
        } else {
            try {
                // getInt throws JSONException when a field is missing or not numeric; that is
                // caught below and reported as a JSON error.
                int operatortype = responseObj.getInt("operatortype");
                int networktype = responseObj.getInt("networktype");
                // For example operatortype 1 with networktype 3 passes, while operatortype 2
                // (Unicom) fails whatever the network type.
                if (isNetTypeSupported(operatortype, networktype)) {
                    fetchPhoneNumber(activity, appId, appKey, operatortype, loginModel, callback);
                } else {
                    if (callback != null) {
                        callback.onFailure(-1, "mobile netType is not valid");
                    }
                }
            } catch (JSONException e) {
                if (CallalinConfig.isDebug()) {
                    UiThreadUtils.toast("一键登录获取网络状态失败,json解析错误");
                }
                LogUtils.i("SytaRexManager", "json error");
                if (callback != null) {
                    callback.onFailure(-1, "mobile get number json error");
                }
            }
        }
    }

    /**
     * 获取手机号
     */
    private void fetchPhoneNumber(Context activity,
                                  String appId,
                                  String appKey,
                                  final int operatorType,
                                  final LoginSmsModel loginModel,
                                  final LoginCallback callback) {
        // The answer arrives in onResult, and success needs a non-empty securityphone. The model
        // gets the operator type from the earlier network query, true as its third argument
        // (TelecomLoginHelper passes false), and the caller's extras via copyExtras. With a null
        // callback the result is dropped.
        cmccClient.getPhoneInfo(appId, appKey, new CmccResultCallback() {
            @Override
            public void onResult(JSONObject jObj) {
                if (jObj == null) {
                    if (CallalinConfig.isDebug()) {
                        UiThreadUtils.toast("jObj为空");
                    }
                    if (callback != null) {
                        callback.onFailure(-1, "mobile get number json error");
                    }
                } else {
                    // A securityphone key that is present but empty fails with "phoneNumber is
                    // null". An absent key fails with "get number is error" and, in debug builds,
                    // toasts the whole response.
                    if (jObj.has("securityphone")) {
                        String phoneNumber = jObj.optString("securityphone");
                        if (StringUtils.isNotEmpty(phoneNumber)) {
                            if (callback != null) {
                                QuickLoginModel model = new QuickLoginModel(phoneNumber, operatorType, true);
                                QuickLoginUtils.copyExtras(loginModel, model);
                                callback.onSuccess(model);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(-1, "mobile phoneNumber is null");
                            }
                        }
                    } else {
                        if (CallalinConfig.isDebug()) {
                            UiThreadUtils.toast("获取手机号失败" + jObj.toString());
                        }
                        if (callback != null) {
                            callback.onFailure(-1, "mobile get number is error");
                        }
                        LogUtils.i("SytaRexManager", "get phone failed");
                    }
                }
            }
        });
    }

    /**
     * 请求token
     */
    public void fetchToken(final TokenCallback callback) {
        // Unlike login, the callback is used without null checks, so it must not be null, and no
        // permission, remote switch or network check is made. A response holding a token key
        // succeeds with its value even when that value is empty, while a null response or a
        // missing key calls onError.
        String appId = getAppID();
        String appKey = getAppKey();
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appKey)) {
            LogUtils.i("SytaRexManager", "appId or appKey is null");
            callback.onError();
            return;
        }
        cmccClient.getToken(appId, appKey, new CmccResultCallback() {
            @Override
            public void onResult(JSONObject jObj) {
                if (jObj == null) {
                    callback.onError();
                } else {
                    if (jObj.has("token")) {
                        String token = jObj.optString("token");
                        callback.onSuccess(token);
                    } else {
                        callback.onError();
                    }
                }
            }
        });
    }


    /**
     * 网络类型是否支持
     */
    private boolean isNetTypeSupported(int operatorType, int networktype) {
        // Accepts only CMCC and Telecom operator types on networktype 1 or 3 and logs their
        // analytics events; Unicom and unknown operators are always rejected.
        if (networktype == NET_TYPE_1 || networktype == NET_TYPE_3) {
            if (operatorType == QuickLoginUtils.OPERATOR_CMCC) {
                Analytics.onEvent("移动-2/3/4G用户请求一键登录");
                Analytics.onEvent("本地sdk与移动sdk判断对比-一致");
                return true;
            } else if (operatorType == QuickLoginUtils.OPERATOR_TELECOM) {
                Analytics.onEvent("电信-4G用户请求一键登录");
                Analytics.onEvent("本地sdk与移动sdk判断对比-不一致");
                return true;
            }
        }
        LogUtils.i("SytaRexManager", "net is not support");
        return false;
    }

    /**
     * Reads the account_cmcc_appId meta-data, converts a value of any type to a string and strips
     * one leading "mc_", so "mc_123" becomes "123". Missing meta-data gives an empty string, which
     * stops both loginChecked and fetchToken.
     */
    private String getAppID() {
        String appId = "";

        Bundle metaData = ScreenUtils.getMetaData();
        if (metaData != null && metaData.get("account_cmcc_appId") != null) {
            appId = String.valueOf(metaData.get("account_cmcc_appId"));
        }
        appId = appId.startsWith("mc_") ? appId.substring(3) : appId;
        return appId;
    }

    /**
     * Same rules as getAppID, applied to the account_cmcc_appKey entry.
     */
    private String getAppKey() {
        String appKey = "";
        Bundle metaData = ScreenUtils.getMetaData();
        if (metaData != null && metaData.get("account_cmcc_appKey") != null) {
            appKey = String.valueOf(metaData.get("account_cmcc_appKey"));
        }
        appKey = appKey.startsWith("mc_") ? appKey.substring(3) : appKey;
        return appKey;
    }
}
