package cn.callalin.android.account.api;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

import app.api3.CaptchaErrorHandler;

import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import http.NameValuePair;
import network.ResponseHandler;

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
     * 接口要求图形验证码时在当前页面弹出验证码
     */
    @Override
    protected List<ResponseHandler> getResponseHandlers() {
        return Collections.<ResponseHandler>singletonList(new CaptchaErrorHandler());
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

    /**
     * 校验图形验证码
     */
    public CheckSmsResponse checkCaptcha(CheckType checkType, String captchaId, String captchaCode)
            throws ApiException, HttpException, InternalException {
        Uri.Builder builder = Uri.parse("/api/open/v3/captcha/check.htm").buildUpon();
        append(builder, "checkType", checkType.name().toLowerCase());
        append(builder, "captchaId", captchaId);
        append(builder, "captchaCode", captchaCode);
        return httpGetData(builder.build().toString(), CheckSmsResponse.class);
    }

    /**
     * 校验短信验证码
     */
    public CheckSmsResponse checkSms(String phone, String sessionId, CheckType checkType, String captchaId,
                                     String smsCode, int smsCheckType)
            throws ApiException, HttpException, InternalException {
        Uri.Builder builder = Uri.parse("/api/open/v3/sms/check-code.htm").buildUpon();
        append(builder, "phoneNumber", phone);
        append(builder, "sessionId", sessionId);
        append(builder, "checkType", checkType.name().toLowerCase());
        append(builder, "captchaId", captchaId);
        append(builder, "smsCode", smsCode);
        append(builder, "smsCheckType", String.valueOf(smsCheckType));
        return httpGetData(builder.build().toString(), CheckSmsResponse.class);
    }

    /**
     * 以姓名和身份证号验证身份, 返回换绑手机号用的 sessionId
     */
    public String checkUser(String name, String idNumber) throws ApiException, HttpException, InternalException {
        return httpPostParams("/api/open/v3/user/check-user.htm",
                new NameValuePair("name", name),
                new NameValuePair("idNumber", idNumber)).getData(String.class);
    }

    private static void append(Uri.Builder builder, String key, String value) {
        if (value != null && value.length() > 0) {
            builder.appendQueryParameter(key, value);
        }
    }
}
