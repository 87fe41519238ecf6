package cn.callalin.android.mars.core.api;

import cn.callalin.android.core.api.ApiClient;

/**
 * 驾校业务接口的客户端：域名与签名固定为驾校业务的
 */
public class BaseApi extends ApiClient {

    @Override
    protected String getApiHost() {
        return MarsApiConfig.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }
}
