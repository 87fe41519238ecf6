package app.api2;

import java.util.Arrays;
import java.util.List;

import app.api3.ApiPathInterceptor;
import app.api3.CaptchaErrorHandler;
import app.api3.LoginErrorHandler;
import app.api3.RequestHeaderInterceptor;
import cn.callalin.android.account.api.AccountApi;
import network.RequestInterceptor;
import network.ResponseHandler;

/**
 * 账号服务的接口基类: 与 AccountApi 同一域名与签名; 路径补全 /api/open/v2, 需登录与图形验证码的错误统一处理
 */
public class BaseApi extends AccountApi {

    @Override
    protected List<RequestInterceptor> getRequestInterceptors() {
        return Arrays.<RequestInterceptor>asList(new ApiPathInterceptor(), new RequestHeaderInterceptor());
    }

    @Override
    protected List<ResponseHandler> getResponseHandlers() {
        return Arrays.<ResponseHandler>asList(new LoginErrorHandler(), new CaptchaErrorHandler());
    }
}
