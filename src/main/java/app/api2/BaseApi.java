package app.api2;

import cn.callalin.android.account.api.AccountApi;

/**
 * 账号服务的接口基类: 与 AccountApi 同一域名与签名
 */
public class BaseApi extends AccountApi {
}
