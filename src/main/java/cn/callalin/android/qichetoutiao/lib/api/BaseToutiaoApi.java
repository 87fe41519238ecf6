package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.ApiClient;

/**
 * The news server.
 */
public abstract class BaseToutiaoApi extends ApiClient {

    @Override
    protected String getApiHost() {
        return "http://toutiao.example";
    }

    @Override
    protected String getSignKey() {
        return null;
    }
}
