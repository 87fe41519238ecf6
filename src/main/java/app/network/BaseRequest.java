/*
 * Base for API requests. A subclass supplies the path and parameters, then starts a call through
 * getAsync, postAsync or their blocking counterparts, which all funnel into execute. execute
 * builds the GET and POST URLs, runs the HTTP call inline or on the shared RequestExecutor, can
 * serve a cached response first, and hands results to a ResponseCallback. ResponseCallback parses
 * the JSON data field into the entity type, applies an optional transformer, and forwards success,
 * failure and finish to an ApiCallbackAdapter, on the UI thread unless that is turned off. The
 * method field is shared state that each entry point sets just before execute reads it.
 */
package app.network;

import android.text.TextUtils;

import request.RequestUtils;

import http.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheEntry;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.impl.DefaultCacheStore;
import cn.callalin.android.core.api.cache.impl.DefaultCacheStrategy;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.video.lib.utils.UrlParamMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 网络请求基础类
 */
public abstract class BaseRequest<T> extends CacheApi {
    /**
     * Values compared against method() inside execute; only GET picks the GET branch, and any
     * other value goes to one of the POST calls.
     */
    protected static final int GET = 0;
    protected static final int POST = 1;
    private static final int POST_ENCRYPTED = 2;

    private static final String TAG = "Request";
    /**
     * Default returned by callbackOnUiThread(); true means onStarted, results and errors are
     * posted to the UI thread through UiThreadUtils.
     */
    private boolean isCallBackOnUIThread = true;
    private String url;
    /**
     * Replaced, not merged, by setParamMap on each execute; a null from buildParamMap leaves the
     * previous map in place, which is empty before the first non-null one.
     */
    private Map<String, String> paramMap = new HashMap<String, String>();
    /**
     * Starts as GET; postAsync and postEncryptSyncRequest set it to POST, and getAsync and
     * sendSyncRequest set it back to GET.
     */
    private int method = GET;

    @Override
    protected String getApiHost() {
        // The debug flag picks the host, and in debug builds httpGet also logs the full URL built
        // from it.
        return CallalinConfig.isDebug() ?
                "https://debug.api.example" : "https://api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }


    /**
     * 初始化 post请求加密索要传入的body
     * 空则注意
     *
     * @return post请求加密索要传入的body
     */
    protected String initPostBody() {
        return "";
    }

    /**
     * 初始化 请求URL
     *
     * @return 请求URL
     */
    protected abstract String initURL();

    /**
     * 组装请求参数列表
     *
     * @return 请求参数Map
     */
    protected abstract Map<String, String> buildParamMap();

    /**
     * 回调是否在主线程进行
     */
    protected boolean callbackOnUiThread() {
        // Subclasses may override this per request; execute and ResponseCallback read it again at
        // each delivery, so changing setCallBackOnUIThread during a request can split its
        // callbacks across threads.
        return isCallBackOnUIThread;
    }

    /**
     * 子类可复写该方法，返回true 开启优先读缓存
     *
     * @return true: 优先返回缓存， false，优先请求服务器，并更新缓存
     */
    protected boolean cacheFirst() {
        // When true, the async path looks up the GET URL in the cache before the network call and
        // may deliver that entry first; the network request runs either way.
        return false;
    }

    /**
     * 请求的方式，如 GET 或 POST
     *
     * @return 请求的方式
     */
    protected int method() {
        // Read inside execute after the entry point has set the field; overriding it to return
        // POST makes getAsync and sendSyncRequest take the plain form-pair POST branch.
        return method;
    }

    /**
     * 请求前调用方法
     */
    public void beforeRequest() {

    }


    /**
     * Subclasses implement this to start the request; getAsync and postAsync take a
     * ResponseCallback, which can wrap the given adapter.
     */
    public abstract void load(final ApiCallbackAdapter<T> callBack);

    /**
     * 执行GET请求
     *
     * @param responseCallback 相应回调
     */
    protected final void getAsync(BaseRequest.ResponseCallback<T> responseCallback) {
        // The field must be set before execute because method() reads it; isEncrypted is false
        // here, so initPostBody is not used.
        method = GET;
        execute(responseCallback, false, false);
    }

    /**
     * 执行同步GET请求
     */
    protected final ApiResponse sendSyncRequest() {
        // Blocking variant: the response is returned on the calling thread, or null if the HTTP
        // call throws, and no callback is involved.
        method = GET;
        return execute(null, true, false);
    }

    /**
     * 执行POST加密请求
     *
     * @param responseCallback 相应回调
     */
    protected final void postAsync(ResponseCallback<T> responseCallback) {
        // isEncrypted is true, so with the default method() this goes to httpPostEncrypted with
        // initPostBody() rather than sending the parameter map as form pairs.
        method = POST;
        execute(responseCallback, false, true);
    }

    /**
     * 执行同步POST加密请求
     */
    protected final ApiResponse postEncryptSyncRequest() {
        // Blocking encrypted POST; like sendSyncRequest it returns null when the call throws.
        method = POST;
        return execute(null, true, true);
    }

    /**
     * 执行请求
     *
     * @param responseCallback 相应回调
     * @param isEncrypted      是否为加密请求
     * @param sync             是否同步
     */
    private ApiResponse execute(final ResponseCallback responseCallback,
                                final boolean sync, final boolean isEncrypted) {
        // The URL and parameters are rebuilt from the subclass on every call, so each execute sees
        // the current values.
        setUrl(initURL());
        setParamMap(buildParamMap());
        // The GET URL carries every parameter plus apiVersion=2 in its query, while the POST URL
        // gets only apiVersion=2. Example: path /a with {k=v} gives a GET URL with k=v and
        // apiVersion=2, and a POST URL with only apiVersion=2.
        final String getURL = addApiVersion(mergeParams());
        final String postURL = addApiVersion(getUrl());
        // Copied before going async, so the worker posts the parameters as they were at call time
        // even if the map is later replaced or changed.
        final Map<String, String> params = new HashMap<>(getParamMap());
        if (sync) {
            try {
                // Sync path: beforeRequest runs on the caller's thread just before the HTTP call.
                beforeRequest();
                return method() == GET ? httpGet(getURL) :
                        isEncrypted ? httpPostEncrypted(postURL, initPostBody()) :
                                httpPost(postURL, paramMap2CallalinNameValuePairList(getParamMap()));
            } catch (Exception e) {
                // Sync failures are only logged; control falls through to the final return null,
                // so a null result means the call failed.
                LogUtils.debugThrowable("默认替换", e);
            }
        } else {
            // Without a callback the async request is not started at all.
            if (responseCallback == null) {
                LogUtils.error(TAG, "listener is null");
                return null;
            }
            if (callbackOnUiThread()) {
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        responseCallback.onStarted();
                    }
                });
            } else {
                responseCallback.onStarted();
            }
            // The cache check, HTTP call and result delivery all run on a RequestExecutor thread.
            RequestExecutor.getInstance().addRequest(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The cached response is delivered with skipFailure=true, so a parse error
                        // in cached data is not reported as a failure. Because the network call
                        // below still runs, the callback can get onApiSuccess and onApiFinished
                        // twice, first for the cache and then for the server.
                        if (cacheFirst()) {
                            CacheEntry cache = getCache(getURL);
                            long requestTime = System.currentTimeMillis();
                            if (hasCacheAndNeedRefresh(cache, requestTime)) {
                                responseCallback.onResponse(cache.getApiResponse(), true, callbackOnUiThread());
                            }
                        }
                    } catch (Exception e) {
                        // A cache lookup error is only logged, so the network request still
                        // happens.
                        LogUtils.debugThrowable("默认替换", e);
                    }
                    try {
                        // Async path: beforeRequest runs on the worker thread after onStarted has
                        // been dispatched.
                        beforeRequest();
                        ApiResponse response =
                                method() == GET ? httpGet(getURL) :
                                        isEncrypted ? httpPostEncrypted(postURL, initPostBody()) :
                                                httpPost(postURL, paramMap2CallalinNameValuePairList(params));
                        // A null response is turned into an HttpException so it reaches onError,
                        // which ApiCallbackAdapter reports through onNetError.
                        if (response == null) {
                            throw new HttpException("response is null");
                        }
                        // onCompleted parses and delivers with skipFailure=false, so server and
                        // parse errors reach onApiFailure.
                        responseCallback.onCompleted(response, callbackOnUiThread());
                    } catch (final Exception e) {
                        LogUtils.debugThrowable("默认替换", e);
                        // When callbacks run inline on the worker, an exception thrown by the
                        // callback's own success handling is also caught here and reported through
                        // onError.
                        if (callbackOnUiThread()) {
                            UiThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    responseCallback.onError(e);
                                }
                            });
                        } else {
                            responseCallback.onError(e);
                        }
                    }
                }
            });
        }
        return null;
    }


    @Override
    protected ApiResponse httpGet(String url) throws ApiException, HttpException, InternalException {
        // In debug builds this logs the full URL built from the host, sign key and extra params
        // before the request.
        if (CallalinConfig.isDebug()) {
            LogUtils.debug("BaseRequest",
                    RequestUtils.buildFullUrl(getApiHost(), url, getSignKey(), getExtraParams()));
        }
        // Every GET, sync or async, passes through the CacheApi overload that takes this request's
        // cache config.
        return httpGet(getCacheConfig(), url);
    }

    /**
     * 是否有 url请求的缓存
     */
    protected boolean hasCache(String url) {
        // True only when getCache finds an entry; an empty URL or a lookup error counts as no
        // cache.
        return getCache(url) != null;
    }

    protected CacheEntry getCache(String url) {
        CacheEntry cache = null;
        // A null or empty URL skips the lookup and returns null.
        if (!TextUtils.isEmpty(url)) {
            try {
                // The lookup uses the config merged by CacheApi's doMergeConfig; any exception is
                // printed and treated as a miss.
                cache = doMergeConfig(getCacheConfig()).getCache(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cache;
    }

    /**
     * 缓存是否需要刷新
     */
    private boolean hasCacheAndNeedRefresh(CacheEntry cache, long time) {
        // True only when an entry exists, its cache timestamp is not before the request time, and
        // its check timestamp is nonzero and already passed. Example with request time 1000: cache
        // 1500 and check 900 gives true; check 0 or check 1200 or cache 800 gives false.
        return cache != null
                && cache.getCacheTimestampMs() >= time
                && cache.getCheckTimestampMs() != 0
                && cache.getCheckTimestampMs() < time;
    }

    /**
     * 将参数类加入url
     */
    private String mergeParams() {
        // Copies the current parameters into a UrlParamMap and appends them to the path; the
        // result serves as the GET URL and as the cache-first lookup key.
        UrlParamMap paramMap = new UrlParamMap();
        paramMap.putAll(getParamMap());
        return UrlParamMap.addUrlParamMap(getUrl(), paramMap);
    }

    /**
     * 加入api版本
     *
     * @param baseURL URL
     * @return 加入apiVersion的URL
     */
    private String addApiVersion(String baseURL) {
        UrlParamMap urlParamMap = new UrlParamMap();
        // Each URL, GET or POST, gets apiVersion set to 2.
        urlParamMap.put("apiVersion", String.valueOf(2));
        return UrlParamMap.addUrlParamMap(baseURL, urlParamMap);
    }

    private List<NameValuePair> paramMap2CallalinNameValuePairList(Map<String, String> map) {
        // A null map yields an empty list; pair order follows the map's iteration order, which is
        // unspecified for a HashMap.
        List<NameValuePair> pairList = new ArrayList<>();
        if (null != map) {
            Set<Map.Entry<String, String>> paramSet = map.entrySet();
            for (Map.Entry<String, String> param : paramSet) {
                pairList.add(new NameValuePair(param.getKey(), param.getValue()));
            }
        }
        return pairList;
    }

    /**
     * 获取缓存的配置
     *
     * @return 缓存的配置
     */
    protected CacheConfig getCacheConfig() {
        // Subclasses override this to change caching; it feeds both httpGet and getCache.
        return getDefaultCacheConfig();
    }

    /**
     * 获取默认的缓存配置
     *
     * @return 配置
     */
    public static CacheConfig getDefaultCacheConfig() {
        // Builds a fresh config on each call: AUTO mode, enabled, default store and strategy, and
        // checkTimeMs of 10000, which is 10 seconds.
        return new CacheConfig.Builder().
                cacheMode(CacheMode.AUTO).
                cacheStore(new DefaultCacheStore()).
                cacheStrategy(new DefaultCacheStrategy()).
                checkTimeMs(10000L).
                enable(true).
                build();
    }

    /**
     * 获取请求的参数
     *
     * @return 参数
     */
    public Map<String, String> getParamMap() {
        return paramMap;
    }

    /**
     * 设置请求的参数
     *
     * @param paramMap 参数
     */
    public void setParamMap(Map<String, String> paramMap) {
        // A null argument is ignored, keeping the existing map.
        if (paramMap != null) {
            // Stored by reference, not copied.
            this.paramMap = paramMap;
        }
    }

    /**
     * 获取请求的URL
     *
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置请求的URL
     *
     * @param url url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 设置回调是否在主线程进行
     */
    public void setCallBackOnUIThread(boolean callBackOnUIThread) {
        isCallBackOnUIThread = callBackOnUIThread;
    }


    /**
     * Contract between execute and result handling; within this class ResponseCallback is its only
     * implementation.
     */
    private interface RequestListener {
        /**
         * 请求执行前回调
         */
        void onStarted();

        /**
         * 请求执行完毕回调
         *
         * @param response      请求结果
         * @param callOnUIThread 是否需要所有的回调在主线程进行
         */
        void onCompleted(ApiResponse response, boolean callOnUIThread);

        /**
         * 请求错误回调
         *
         * @param e 请求错误
         */
        void onError(Exception e);

        /**
         * 解析成功后回调
         *
         * @param response      请求结果
         * @param istemp        是否为缓存数据
         * @param callOnUIThread 是否需要所有的回调在主线程进行
         */
        void onResponse(ApiResponse response, boolean istemp, boolean callOnUIThread);

        /**
         * 转换请求结果为Json字符串回调
         *
         * @param json          json结果
         * @param callOnUIThread 是否需要所有的回调在主线程进行
         */
        void onJsonResponse(String json, boolean callOnUIThread);
    }

    /**
     * 请求回调
     *
     * @param <C>
     */
    public static class ResponseCallback<C> implements BaseRequest.RequestListener {
        /**
         * Receives every outcome; when null, each handler logs or just returns and nothing is
         * delivered.
         */
        private ApiCallbackAdapter<C> callback;
        /**
         * Target type for JSON parsing; Void.class skips parsing and reports success with a null
         * result.
         */
        private Type entityClass;
        /**
         * Stays null unless the three-argument constructor is used.
         */
        private ResultTransformer<C> transformer;

        public ResponseCallback(ApiCallbackAdapter<C> callback,
                                Type entityClass) {
            this.callback = callback;
            this.entityClass = entityClass;
        }

        public ResponseCallback(ApiCallbackAdapter<C> callback,
                                Type entityClass,
                                ResultTransformer<C> transformer) {
            this.callback = callback;
            this.entityClass = entityClass;
            this.transformer = transformer;
        }

        @Override
        public void onStarted() {
            if (callback == null) {
                LogUtils.error(TAG, "callback is null");
                return;
            }
            callback.onApiStarted();
        }

        @Override
        public void onCompleted(ApiResponse response, boolean onUiThread) {
            // Fresh server responses are never treated as temporary, so their failures are always
            // reported.
            onResponse(response, false, onUiThread);
        }

        @Override
        public void onResponse(ApiResponse response, boolean skipFailure, boolean onUiThread) {
            if (callback == null) {
                LogUtils.error(TAG, "callback is null");
                return;
            }
            // A response that is not successful becomes an ApiException built from it, which
            // ApiCallbackAdapter turns into onFailLoaded with that exception's error code.
            if (response.isSuccess()) {
                try {
                    JSONObject json = response.getJsonObject();
                    if (entityClass == Void.class) {
                        dispatch(null, null, onUiThread, skipFailure);
                    } else {
                        // Only the top-level data field is parsed into entityClass, and the
                        // transformer, if set, may replace the parsed value.
                        C data = JSONObject.parseObject(json.getString("data"), entityClass);
                        data = transformer != null ? transformer.transform(data) : data;
                        dispatch(data, null, onUiThread, skipFailure);
                    }
                } catch (Exception e) {
                    // Parse or transformer exceptions become a failure dispatch instead of
                    // propagating.
                    LogUtils.warnThrowable("Exception", e);
                    dispatch(null, e, onUiThread, skipFailure);
                }
            } else {
                dispatch(null, new ApiException(response), onUiThread, skipFailure);
            }
        }

        @Override
        public void onJsonResponse(String jsonResponse, boolean onUiThread) {
            if (callback == null) {
                LogUtils.error(TAG, "callback is null");
                return;
            }
            try {
                if (entityClass == Void.class) {
                    dispatch(null, null, onUiThread, false);
                } else {
                    // Unlike onResponse, the whole string is parsed rather than a data field, and
                    // failures are never skipped.
                    C data = JSON.parseObject(jsonResponse, entityClass);
                    data = transformer != null ? transformer.transform(data) : data;
                    dispatch(data, null, onUiThread, false);
                }
            } catch (Exception e) {
                LogUtils.warnThrowable("Exception", e);
                dispatch(null, e, onUiThread, false);
            }
        }

        /**
         * Single delivery point: an error calls onApiFailure unless skipFailure is set, success
         * calls onApiSuccess, and onApiFinished follows in every case, so each dispatch ends with
         * exactly one finish.
         */
        private void dispatch(final C result, final Exception e, boolean onUiThread, final boolean skipFailure) {
            if (callback == null) {
                return;
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (e != null) {
                        if (!skipFailure) {
                            callback.onApiFailure(e);
                        }
                    } else {
                        callback.onApiSuccess(result);
                    }
                    callback.onApiFinished();
                }
            };
            // A posted runnable runs later on the UI thread; otherwise the callbacks run on the
            // current thread before this method returns.
            if (onUiThread) {
                UiThreadUtils.post(runnable);
            } else {
                runnable.run();
            }
        }

        @Override
        public void onError(Exception e) {
            // Called directly, not through dispatch; execute has already moved it to the UI thread
            // when needed, and failures here are never skipped.
            if (callback == null) {
                LogUtils.error(TAG, "callback is null");
                return;
            }
            callback.onApiFailure(e);
            callback.onApiFinished();
        }
    }

    /**
     * Applied to each parsed entity before delivery; whatever it returns, even null, is what
     * onApiSuccess receives.
     */
    public interface ResultTransformer<C> {
        C transform(C result);
    }
}
