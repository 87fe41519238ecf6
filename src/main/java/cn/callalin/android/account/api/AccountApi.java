package cn.callalin.android.account.api;

import android.net.Uri;

import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * 账号服务: 发送短信验证码, 凭验证码登录
 */
public class AccountApi extends ApiClient {

    private static final String PROD_HOST = "https://account-api.example";
    private static final String DEBUG_HOST = "https://account-api-test.example";

    @Override
    protected String getApiHost() {
        return CallalinConfig.isDebug() ? DEBUG_HOST : PROD_HOST;
    }

    @Override
    protected String getSignKey() {
        return "ACCOUNT_API_SIGN_KEY_PLACEHOLDER";
    }

    /**
     * 向手机号发送验证码; captchaId 与 captchaCode 为图形验证码, 可为空
     */
    public CheckSmsResponse fetchSmsCode(String phone, String captchaId, String captchaCode, boolean skipCaptcha)
            throws ApiException, HttpException, InternalException {
        Uri.Builder builder = Uri.parse("/api/open/v3/sms/send-code.htm").buildUpon();
        append(builder, "phoneNumber", phone);
        append(builder, "captchaId", captchaId);
        append(builder, "captchaCode", captchaCode);
        append(builder, "skipCaptcha", String.valueOf(skipCaptcha));
        String path = builder.build().toString();
        return httpGetData(path, CheckSmsResponse.class);
    }

    /**
     * 以短信验证码登录, 返回登录的用户
     */
    public UserInfoResponse loginBySmsCode(String smsId, String smsCode, String phone)
            throws ApiException, HttpException, InternalException {
        Uri.Builder builder = Uri.parse("/api/open/v3/login/sms-code.htm").buildUpon();
        append(builder, "smsId", smsId);
        append(builder, "smsCode", smsCode);
        append(builder, "phoneNumber", phone);
        return httpGetData(builder.build().toString(), UserInfoResponse.class);
    }

    /**
     * 以移动一键登录取得的 token 登录
     */
    public UserInfoResponse mobileLogin(String token) throws ApiException, HttpException, InternalException {
        Uri.Builder builder = Uri.parse("/api/open/v3/login/mobile-token.htm").buildUpon();
        append(builder, "token", token);
        return httpGetData(builder.build().toString(), UserInfoResponse.class);
    }

    /**
     * 以电信一键登录取得的 token 登录
     */
    public UserInfoResponse telecomLogin(String token) throws ApiException, HttpException, InternalException {
        Uri.Builder builder = Uri.parse("/api/open/v3/login/telecom-token.htm").buildUpon();
        append(builder, "token", token);
        return httpGetData(builder.build().toString(), UserInfoResponse.class);
    }

    private static void append(Uri.Builder builder, String key, String value) {
        if (value != null && value.length() > 0) {
            builder.appendQueryParameter(key, value);
        }
    }
}
