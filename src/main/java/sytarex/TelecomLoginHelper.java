/*
 * Runs the China Telecom SDK's quick login. login checks availability, initialises CtAuth, then
 * requests a pre-code whose JSON reply carries the phone number, operator and an access code that
 * become a QuickLoginModel. requestToken later exchanges that access code for an access token.
 * Availability needs an app id and key from manifest meta-data and a remote switch that defaults
 * to off. Replies are parsed with fastjson, and a parse error or missing field is reported as a
 * failure rather than thrown.
 */
package sytarex;

import android.os.Bundle;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;
import cn.com.chinatelecom.account.api.TraceLogger;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.one_key_login.model.QuickLoginModel;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.LogUtils;

import account.thirdlogin.Analytics;
import logincallback.LoginCallback;
import logincallback.TokenCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class TelecomLoginHelper {
    /**
     * isRemoteEnabled defaults this to false, so the path stays off until the remote config turns
     * it on.
     */
    private static final String QUICK_LOGIN_KEY = "dx_quick_login";

    /**
     * The callback is called without a null check when the helper is unavailable, so it must not
     * be null there. The SDK is initialised again on every login, before the pre-code request.
     */
    public static void login(LoginSmsModel loginModel, LoginCallback callback) {
        if (!isAvailable()) {
            callback.onFailure(-1, "appId appKey not exit or remote config is false");
            return;
        }
        initSdk();
        loginWithPreCode(loginModel, callback);
    }

    /**
     * Passes the stripped app id and key; the logger's methods are empty, so SDK log output is
     * discarded.
     */
    private static void initSdk() {
        CtAuth.getInstance().init(CallalinConfig.getContext(), getAppID(), getAppKey(),
                new TraceLogger() {
                    @Override
                    public void info(String tag, String msg) {

                    }

                    @Override
                    public void debug(String tag, String msg) {

                    }

                    @Override
                    public void warn(String tag, String msg, Throwable t) {

                    }
                });
    }

    /**
     * A reply succeeds only with result 0 and a non-empty number. A missing data object throws and
     * lands in the catch, which reports -2 with the raw reply appended, and other failures report
     * -2 with the reply's msg. SytaRexManager uses -1 instead, and QuickLoginUtils ignores the
     * code either way.
     */
    private static void loginWithPreCode(LoginSmsModel loginModel, LoginCallback callback) {
        Analytics.onEvent("电信sdk-3/4G用户请求一键登录");
        CtAuth.getInstance().requestPreCode(createSetting(), new ResultListener() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    Integer code = jsonObject.getInteger("result");
                    String msg = jsonObject.getString("msg");
                    String accessCode = jsonObject.getJSONObject("data").getString("accessCode");
                    String operatorType = jsonObject.getJSONObject("data").getString("operatorType");
                    jsonObject.getJSONObject("data").getString("expiredTime");
                    String phoneNumber = jsonObject.getJSONObject("data").getString("number");

                    if (code != null && code == 0 && StringUtils.isNotEmpty(phoneNumber)) {
                        if (callback != null) {
                            // The access code is kept on the model for requestToken, the SDK's
                            // operator string is mapped by toOperatorCode, and false is passed as
                            // the third argument.
                            QuickLoginModel quickLoginModel = new QuickLoginModel(phoneNumber,
                                    toOperatorCode(operatorType), false).setAccessCode(accessCode);
                            QuickLoginUtils.copyExtras(loginModel, quickLoginModel);
                            callback.onSuccess(quickLoginModel);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(-2, msg);
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(-2, "dianxin get number json error" + result);
                    }
                }
            }
        });
    }


    /**
     * Exchanges the access code for the accessToken found under responseData. Result 0 with a
     * non-empty token calls onSuccess; any other reply or a parse error calls onError and logs the
     * raw reply. A null callback is skipped.
     */
    public static void requestToken(String accessCode, TokenCallback callback) {
        CtAuth.getInstance().requestNetworkAuth(accessCode, createSetting(), new ResultListener() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    Integer code = jsonObject.getInteger("result");
                    String accessToken = jsonObject.getJSONObject("responseData").getString("accessToken");
                    if (code != null && code == 0 && StringUtils.isNotEmpty(accessToken)) {
                        if (callback != null) {
                            callback.onSuccess(accessToken);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError();
                        }
                        LogUtils.e("TelecomLoginManager", result);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError();
                    }
                    LogUtils.e("TelecomLoginManager", result);
                }
            }
        });
    }

    /**
     * QuickLoginUtils checks this before choosing the Telecom path, and login checks it again.
     */
    public static boolean isAvailable() {
        return StringUtils.isNotEmpty(getAppID())
                && StringUtils.isNotEmpty(getAppKey())
                && isRemoteEnabled();
    }

    private static boolean isRemoteEnabled() {
        return RemoteConfig.getInstance().getBoolean(QUICK_LOGIN_KEY, false);
    }

    /**
     * "CT" maps to Telecom, "CU" to Unicom and "CM" to CMCC, each logging an event that compares
     * the SDK's answer with the local guess. An unknown string also logs an event and gives -1,
     * while a null or empty string gives -1 silently.
     */
    private static int toOperatorCode(String operatorCode) {
        int operator = -1;
        if (!StringUtils.isEmpty(operatorCode)) {
            if ("CT".equals(operatorCode)) {
                Analytics.onEvent("本地sdk与电信sdk判断对比-一致");
                operator = QuickLoginUtils.OPERATOR_TELECOM;
            } else if ("CU".equals(operatorCode)) {
                Analytics.onEvent("本地sdk与电信sdk判断对比-不一致");
                operator = QuickLoginUtils.OPERATOR_UNICOM;
            } else if ("CM".equals(operatorCode)) {
                Analytics.onEvent("本地sdk与电信sdk判断对比-不一致");
                operator = QuickLoginUtils.OPERATOR_CMCC;
            } else {
                Analytics.onEvent("本地sdk与电信sdk判断对比-不一致");
            }
        }
        return operator;
    }

    private static CtSetting createSetting() {
        // A new CtSetting is built for each request, so the pre-code and token calls use the same
        // values.
        return new CtSetting(800, 800, 3000);
    }

    /**
     * Reads account_telecom_appId from meta-data, turns a non-null value of any type into a string
     * and strips a leading "mc_". Absent meta-data gives an empty string, which makes isAvailable
     * false.
     */
    private static String getAppID() {
        String appId = "";

        Bundle metaData = ScreenUtils.getMetaData();
        if (metaData != null) {
            Object value = metaData.get("account_telecom_appId");
            appId = value != null ? String.valueOf(value) : "";
        }
        appId = appId.startsWith("mc_") ? appId.substring(3) : appId;
        return appId;
    }

    /**
     * Same handling as getAppID, applied to account_telecom_appKey.
     */
    private static String getAppKey() {
        String appKey = "";
        Bundle metaData = ScreenUtils.getMetaData();
        if (metaData != null) {
            Object value = metaData.get("account_telecom_appKey");
            appKey = value != null ? String.valueOf(value) : "";
        }
        appKey = appKey.startsWith("mc_") ? appKey.substring(3) : appKey;
        return appKey;
    }
}
