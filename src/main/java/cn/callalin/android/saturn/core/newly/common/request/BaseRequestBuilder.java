package cn.callalin.android.saturn.core.newly.common.request;

import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;

import saturn.SaturnManager;

/**
 * 社区接口的请求：地址与签名取自 SaturnManager，参数由子类在 setParams 中填入
 */
public abstract class BaseRequestBuilder<T> extends JsonRequestBuilder<T> {

    @Override
    protected String getUrlHost() {
        return SaturnManager.getInstance().getApiHost();
    }

    @Override
    protected String getSignKey() {
        return SaturnManager.getInstance().getSignKey();
    }

    @Override
    protected final void buildParams(Params params) {
        setParams(params);
    }

    protected void setParams(Params params) {
        params.put("_saturnVersion", SaturnManager.getInstance().getSaturnVersion());
    }
}
