/*
 * Starts a phone-number quick login from any thread and picks which carrier SDK to try. It re-runs
 * itself on the main thread, requires READ_PHONE_STATE, and resolves a live Activity for a loading
 * dialog. It then reads the SIM operator: a China Telecom SIM goes to TelecomLoginHelper when that
 * helper is available, and everything else goes to SytaRexManager. A successful SDK result opens
 * SytaRexActivity with the QuickLoginModel, while a missing permission or any SDK failure falls
 * back to AccountManager's ordinary login.
 */
package sytarex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.one_key_login.activity.SytaRexActivity;
import cn.callalin.android.account.one_key_login.model.QuickLoginModel;
import cn.callalin.android.account.ui.LoadingDialog;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.utils.PermissionUtils;

import account.thirdlogin.Analytics;
import logincallback.LoginCallback;

/**
 * 三网登录,统一处理
 */
public class QuickLoginUtils {
    /**
     * Also used by SytaRexManager as the CMCC client's timeout, in milliseconds.
     */
    public static final long TIMEOUT_MS = 3000L;
    /**
     * Operator codes shared with SytaRexManager and TelecomLoginHelper; they are compared with the
     * CMCC SDK's operatortype and stored in QuickLoginModel.
     */
    public static final int OPERATOR_CMCC = 1;
    public static final int OPERATOR_UNICOM = 2;
    public static final int OPERATOR_TELECOM = 3;
    public static final int OPERATOR_UNKNOWN = -1;

    public static void login(final Context context, final LoginSmsModel loginModel) {
        // Off the main thread the call is posted back to it and this invocation returns, so the
        // dialog and Activity work below run on the main thread.
        if (!UiThreadUtils.isMainThread()) {//子线程
            UiThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    login(context, loginModel);
                }
            });
            return;
        }
        if (PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            //获取运营商类型
            final int operatorType = getOperatorType();
            // The passed context is preferred; if it does not lead to a running Activity, the
            // current one from CallalinConfig is used instead.
            Activity activity = ActivityUtils.findActivity(context);
            if (activity == null || activity.isFinishing()) {
                activity = CallalinConfig.getCurrentActivity();
            }
            // With no usable Activity the method only logs and returns: no dialog, no login and no
            // fallback.
            if (activity == null || activity.isFinishing()) {
                LogUtils.e("QuickLoginUtils", "context not exit");
                return;
            }
            final LoadingDialog dialog = new LoadingDialog(activity);
            dialog.setCancelable(true);
            dialog.showLoading("请稍等...");
            // The Telecom SDK is used only when the local SIM reads as Telecom and the helper has
            // an app id, a key and its remote switch on. Otherwise, including for Telecom SIMs,
            // the CMCC SDK is tried.
            if (operatorType == OPERATOR_TELECOM && TelecomLoginHelper.isAvailable()) { //电信sdk
                TelecomLoginHelper.login(loginModel, new LoginCallback() {
                    @Override
                    public void onSuccess(QuickLoginModel model) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        SytaRexActivity.start(context, model);
                    }

                    // The failure code is ignored; once the dialog closes the user is sent to the
                    // ordinary login, and debug builds also toast the message.
                    @Override
                    public void onFailure(int code, String errMsg) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        AccountManager.getInstance().login(context, loginModel);
                        if (CallalinConfig.isDebug()) {
                            UiThreadUtils.toast(errMsg);
                        }
                    }
                });
            } else {
                loginViaOneKey(context, loginModel, dialog);
            }
        } else {
            AccountManager.getInstance().login(context, loginModel);
        }
    }

    /**
     * 拷贝参数
     */
    static void copyExtras(LoginSmsModel source, QuickLoginModel target) {
        // If either side is null, nothing is copied. Otherwise the extra data and the
        // skip-real-name flag carry over, so SytaRexActivity receives them.
        if (source == null || target == null) {
            return;
        }
        target.setExtraData(source.getExtraData());
        target.setSkipAuthRealName(source.isSkipAuthRealName());
    }

    /**
     * 移动、联通、电信走移动一键登陆
     */
    private static void loginViaOneKey(final Context context, final LoginSmsModel loginModel,
                                       final LoadingDialog dialog) {
        // Same success and failure handling as the Telecom branch, but the phone number comes
        // through SytaRexManager.
        SytaRexManager.getInstance().login(context, loginModel, new LoginCallback() {
            @Override
            public void onSuccess(QuickLoginModel model) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                SytaRexActivity.start(context, model);
            }

            @Override
            public void onFailure(int code, String errMsg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                AccountManager.getInstance().login(context, loginModel);
                if (CallalinConfig.isDebug()) {
                    UiThreadUtils.toast(errMsg);
                }
            }
        });
    }


    /**
     * Maps the SIM operator string, MCC 460 followed by a two-digit MNC, to one of the operator
     * constants, logging an analytics event for each outcome. For example "46011" falls into the
     * Telecom group and returns OPERATOR_TELECOM.
     */
    private static int getOperatorType() {
        TelephonyManager telephonyManager = (TelephonyManager) CallalinConfig.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager and an empty operator string are both reported as no SIM and
        // return OPERATOR_UNKNOWN.
        if (telephonyManager == null) {
            Analytics.onEvent("本地sdk判断运营商失败-无sim卡");
            return OPERATOR_UNKNOWN;
        } else {
            if (StringUtils.isEmpty(telephonyManager.getSimOperator())) {
                Analytics.onEvent("本地sdk判断运营商失败-无sim卡");
                return OPERATOR_UNKNOWN;
            }
        }
        // Cases fall through, so every listed MNC of a carrier shares its group's event and return
        // value.
        switch (telephonyManager.getSimOperator()) {
            case "46000":
                // 中国移动
            case "46002":
                // 中国移动
            case "46007":
                // 中国移动
            case "46008":
                // 中国移动
                Analytics.onEvent("本地sdk判断运营商成功-移动");
                return OPERATOR_CMCC;
            case "46001":
                // 中国联通
            case "46006":
                // 中国联通
            case "46009":
                // 中国联通
                Analytics.onEvent("本地sdk判断运营商成功-联通");
                return OPERATOR_UNICOM;
            case "46003":
                // 中国电信
            case "46005":
                // 中国电信
            case "46011":
                // 中国电信
                Analytics.onEvent("本地sdk判断运营商成功-电信");
                return OPERATOR_TELECOM;
            // Any other string, such as a foreign SIM, returns OPERATOR_UNKNOWN, which login
            // routes to the CMCC path.
            default:
                Analytics.onEvent("本地sdk判断运营商失败-有sim卡");
                return OPERATOR_UNKNOWN;
        }
    }
}
