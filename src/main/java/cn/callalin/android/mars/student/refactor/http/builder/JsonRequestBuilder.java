package cn.callalin.android.mars.student.refactor.http.builder;

import cn.callalin.android.mars.core.api.MarsApiConfig;
import cn.callalin.android.mars.student.refactor.http.exception.RequestException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import legacy.LegacyBaseRequest;
import legacy.LegacyTypedRequest;

/**
 * 描述一个返回 JSON 的请求（地址、参数、请求方式、结果类型），build() 得到可同步执行的请求
 */
public abstract class JsonRequestBuilder<T> {
    private int requestMethod = LegacyBaseRequest.RequestMethod.GET;
    private boolean needCache;

    protected abstract String getUrlPath();

    protected abstract Class<T> getResponseClass();

    protected String getUrlHost() {
        return MarsApiConfig.getApiHost();
    }

    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * 0 为 GET，1 为 POST
     */
    protected void setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
    }

    protected void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    protected void buildParams(Params params) {
    }

    public Request<T> build() {
        Params params = new Params();
        buildParams(params);
        LegacyTypedRequest<T> request = new LegacyTypedRequest<>(requestMethod, getUrlHost(), getUrlPath(), getSignKey(),
                params.values, new HashMap<String, String>(), null, getResponseClass());
        request.setNeedCache(needCache);
        return new Request<>(request);
    }

    /**
     * 请求参数；值为 null 的参数不发送
     */
    public static class Params {
        private final Map<String, String> values = new LinkedHashMap<>();

        public Params put(String key, Object value) {
            if (value != null) {
                values.put(key, String.valueOf(value));
            }
            return this;
        }
    }

    public static class Request<T> {
        private final LegacyBaseRequest<T> request;

        Request(LegacyBaseRequest<T> request) {
            this.request = request;
        }

        /**
         * 在调用线程上同步执行
         */
        public T execute() throws RequestException {
            return request.executeSync();
        }
    }
}
