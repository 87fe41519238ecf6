/*
 * Base for typed API requests: a subclass supplies the URL through initURL and the parameters
 * through initParams. On each call, execute builds a GET URL with the parameters in the query
 * string, or a POST URL that carries only the version parameter, and sends it through the CacheApi
 * http methods. The sync entry points return the ApiResponse directly. The async ones report
 * start, an optional cached result, then the network result or an error to a CallbackDispatcher,
 * on the UI thread when callbackOnUiThread is true. CallbackDispatcher parses the response's
 * "data" field into the entity type, applies an optional Converter and calls the
 * SimpleApiCallback.
 */
package cn.callalin.android.framework.lib.base;

import android.text.TextUtils;

import http.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheEntry;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.impl.DefaultCacheStrategy;
import cn.callalin.android.core.api.cache.impl.DefaultCacheStore;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import request.RequestUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RubikBaseRequest<T> extends CacheApi {

    private static final int POST_ALT = 1;
    /**
     * These are the values method() is compared against; only GET is tested, so any other value
     * takes the POST branch.
     */
    protected static final int GET  = 0;
    protected static final int POST = 1;

    private static final String TAG = "Request";
    private String url;
    /**
     * Replaced on every execute by the map initParams fills; it starts empty, so getParamMap does
     * not return null before the first request.
     */
    private Map<String, String> paramMap = new HashMap<>();
    /**
     * Starts as GET; postAsync and postEncryptSyncRequest switch it to POST and nothing sets it
     * back, so later calls on the same instance also post.
     */
    private int method = GET;
    /**
     * Default read by callbackOnUiThread and changed through setCallBackOnUIThread.
     */
    private boolean isCallBackOnUIThread = true;

    @Override
    protected String getApiHost() {
        return "http://api.example";
    }

    /**
     * Public entry point each concrete request implements; MainFragment calls it on
     * GameIndexRequest with a SimpleApiCallback.
     */
    public abstract void load(SimpleApiCallback<T> callback);

    /**
     * Body for the encrypted POST path only, which both postAsync and postEncryptSyncRequest use;
     * the default is empty, so posting subclasses need to override it.
     */
    protected String initPostBody() {
        return "";
    }

    protected boolean callbackOnUiThread() {
        return isCallBackOnUIThread;
    }

    protected boolean cacheFirst() {
        return false;
    }

    /**
     * Overriding this to return POST makes requestAsync and sendSyncRequest send the parameter map
     * as form pairs rather than an encrypted body.
     */
    protected int method() {
        return this.method;
    }

    /**
     * Hook run just before the HTTP call: on the calling thread for sync requests, and inside the
     * executed runnable after the cache check for async ones.
     */
    public void beforeRequest() {

    }

    /**
     * Uses whatever method() currently returns and never the encrypted body.
     */
    protected final void requestAsync(CallbackDispatcher<T> listener) {
        execute(listener, false, false);
    }

    /**
     * Returns null if the request throws, because the exception is only logged.
     */
    protected final ApiResponse sendSyncRequest() {
        return execute(null, true, false);
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * Switches this instance to POST for good, then sends initPostBody encrypted.
     */
    protected final void postAsync(CallbackDispatcher<T> listener) {
        this.method = POST;
        execute(listener, false, true);
    }

    protected final ApiResponse postEncryptSyncRequest() {
        this.method = POST;
        return execute(null, true, true);
    }

    protected abstract String initURL();

    protected abstract void initParams(Map<String, String> params);

    /**
     * Rebuilds URL and parameters on every call, then either sends on the caller's thread and
     * returns the response, or hands the work to CallalinConfig.execute and returns null at once.
     */
    private ApiResponse execute(final CallbackDispatcher listener, boolean sync, final boolean isEncrypted) {
        this.setUrl(initURL());

        // This local map shadows the field; setParamMap stores it because it is non-null, so
        // getParamMap later reads the parameters of this call.
        Map<String, String> paramMap = new HashMap<>();
        initParams(paramMap);
        this.setParamMap(paramMap);

        // GET carries every parameter in the query string plus apiVersion, while the POST URL
        // carries only apiVersion because the parameters travel in the body.
        final String getURL = appendApiVersion(mergeParams());
        final String postURL = appendApiVersion(this.getUrl());

        if (sync) {
            try {
                beforeRequest();

                ApiResponse response;
                if (this.method() == GET) {
                    response = httpGet(getURL);
                } else {
                    if (isEncrypted) {
                        response = httpPostEncrypted(postURL, this.initPostBody());
                    } else {
                        response = httpPost(postURL, paramMap2CallalinNameValuePairList(getParamMap()));
                    }
                }
                return response;
            } catch (Exception e){
                // Any failure, including the declared Api, Http and Internal exceptions, is logged
                // and becomes the null return below.
                LogUtils.debugThrowable("默认替换", e);
            }
        } else {
            // Async calls need a listener; without one nothing is sent.
            if (listener == null) {
                LogUtils.error(TAG, "listener is null");
                return null;
            }
            // When posted, onStarted may run after the work below is already queued; otherwise it
            // runs synchronously before queuing.
            if (callbackOnUiThread()) {
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStarted();
                    }
                });
            } else {
                listener.onStarted();
            }
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A failing cache lookup is swallowed so the network request still runs.
                        if (cacheFirst()) {
                            CacheEntry cache = getCache(getURL);
                            final long currentTimeMillis = System.currentTimeMillis();
                            // Only an entry still within its cache time but past its check time is
                            // reported, with isCache true, and the network request follows
                            // regardless.
                            if (hasCacheAndNeedRefresh(cache, currentTimeMillis)) {
                                listener.onResponse(cache.getApiResponse(), true, callbackOnUiThread());
                            }
                        }
                    } catch(Exception e) {
                        LogUtils.debugThrowable("默认替换", e);
                    }
                    try {
                        beforeRequest();

                        ApiResponse response;
                        if (method() == GET) {
                            response = httpGet(getURL);
                        } else {
                            if (isEncrypted) {
                                response = httpPostEncrypted(postURL, initPostBody());
                            } else {
                                response = httpPost(postURL, paramMap2CallalinNameValuePairList(getParamMap()));
                            }
                        }
                        // A null response becomes an HttpException so it reaches onError like any
                        // other failure.
                        if (response == null) {
                            throw new HttpException("response is null");
                        }
                        // onCompleted switches threads itself through dispatch, whereas the error
                        // path below does the posting here.
                        listener.onCompleted(response, callbackOnUiThread());
                    } catch (final Exception e) {
                        LogUtils.debugThrowable("默认替换", e);
                        if (callbackOnUiThread()) {
                            UiThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(e);
                                }
                            });
                        } else {
                            listener.onError(e);
                        }
                    }
                }
            });
        }
        return null;
    }

    @Override
    protected ApiResponse httpGet(String url) throws ApiException, HttpException, InternalException {
        if (CallalinConfig.isDebug()) {
            LogUtils.debug("RubikBaseRequest",
                    RequestUtils.buildFullUrl(getApiHost(), url, getSignKey(), getExtraParams()));
        }
        return httpGet(getCacheConfig(), url);
    }

    protected boolean hasCache(String url) {
        return getCache(url) != null;
    }

    /**
     * Returns null for an empty URL or when the lookup throws; the config is merged through
     * doMergeConfig before the read.
     */
    protected CacheEntry getCache(String url) {
        CacheEntry cache = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                cache = doMergeConfig(getCacheConfig()).getCache(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cache;
    }

    /**
     * Example with now=1000: cache time 2000 with check time 500 gives true; check time 0 or 1500,
     * or cache time 900, gives false.
     */
    private boolean hasCacheAndNeedRefresh(CacheEntry cache, long now) {
        return (cache != null) && (cache.getCacheTimestampMs() >= now) && (cache.getCheckTimestampMs() != 0) && (cache.getCheckTimestampMs() < now);
    }

    /**
     * Appends the current parameter map to getUrl to form the GET URL.
     */
    private String mergeParams() {
        UrlParamMap params = new UrlParamMap();
        params.putAll(this.getParamMap());
        return UrlParamMap.addUrlParamMap(getUrl(), params);
    }

    /**
     * Adds apiVersion=1 to whichever URL it is given.
     */
    private String appendApiVersion(String url) {
        int version = 1;
        UrlParamMap params = new UrlParamMap();
        params.put("apiVersion", String.valueOf(version));
        url = UrlParamMap.addUrlParamMap(url, params);
        return url;
    }

    /**
     * Form pairs for the unencrypted POST; a null map yields an empty list, and the order follows
     * HashMap iteration.
     */
    private List<NameValuePair> paramMap2CallalinNameValuePairList(Map<String, String> map) {
        List<NameValuePair> list = new ArrayList<>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                list.add(new NameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return list;
    }

    /**
     * Override to change caching per request; both httpGet and getCache read it.
     */
    protected CacheConfig getCacheConfig() {
        return getDefaultCacheConfig();
    }

    /**
     * Builds a new config on each call: AUTO mode, the default store and strategy, a 10000 ms (10
     * s) check interval, caching enabled.
     */
    public static CacheConfig getDefaultCacheConfig() {
        return new CacheConfig.Builder()
                .cacheMode(CacheMode.AUTO)
                .cacheStore(new DefaultCacheStore())
                .cacheChecker(new DefaultCacheStrategy())
                .checkIntervalMs(10000L)
                .cacheEnabled(true)
                .build();
    }

    /**
     * The order execute drives is onStarted, then optionally onResponse with cached data, then
     * onCompleted or onError.
     */
    private interface RequestListener {
        void onStarted();

        void onCompleted(ApiResponse response, boolean callbackOnUIThread);

        void onResponse(ApiResponse response, boolean isCache, boolean callbackOnUIThread);

        void onJson(String json, boolean callbackOnUIThread);

        void onError(Exception exception);
    }

    /**
     * Adapts listener events to a SimpleApiCallback, parsing into entityClass and applying the
     * converter when one is set.
     */
    public static class CallbackDispatcher<C> implements RequestListener {

        private SimpleApiCallback<C> callback;
        private Type entityClass;
        /**
         * Null when the two-argument constructor is used, in which case parsed data passes through
         * unchanged.
         */
        private Converter<C> converter;

        public CallbackDispatcher(SimpleApiCallback<C> callback, Type entityClass) {
            this.callback = callback;
            this.entityClass = entityClass;
        }

        public CallbackDispatcher(SimpleApiCallback<C> callback, Type entityClass, Converter<C> converter) {
            this.callback = callback;
            this.entityClass = entityClass;
            this.converter = converter;
        }

        @Override
        public void onStarted() {
            // Each event is dropped with a log line when no callback was given.
            if (callback == null) {
                LogUtils.error(TAG, "callback is null");
                return;
            }
            callback.onApiStarted();
        }

        @Override
        public void onCompleted(ApiResponse response, boolean onUiThread) {
            onResponse(response, false, onUiThread);
        }

        @Override
        public void onResponse(ApiResponse response, boolean isCache, boolean onUiThread) {
            if (callback == null) {
                LogUtils.error(TAG, "callback is null");
                return;
            }
            if (response.isSuccess()) {
                try {
                    JSONObject json = response.getJsonObject();
                    // Void.class marks a request with no body to parse, so success is reported
                    // with null data.
                    if(entityClass == Void.class) {
                        dispatch(null, null, onUiThread, isCache);
                    } else {
                        // Only the "data" field is parsed; a parse error or converter exception
                        // becomes a failure.
                        C originalData = JSONObject.parseObject(json.getString("data"), entityClass);
                        C data = converter != null ? converter.convert(originalData) : originalData;
                        dispatch(data, null, onUiThread, isCache);
                    }
                } catch (Exception e) {
                    LogUtils.warnThrowable("Exception", e);
                    dispatch(null, e, onUiThread, isCache);
                }
            } else {
                // A non-success response is wrapped in an ApiException that carries it.
                dispatch(null, new ApiException(response), onUiThread, isCache);
            }
        }

        @Override
        public void onJson(String json, boolean onUiThread) {
            if (callback == null) {
                LogUtils.error(TAG, "callback is null");
                return;
            }
            try {
                if(entityClass == Void.class) {
                    dispatch(null, null, onUiThread, false);
                } else {
                    C originalData = JSON.parseObject(json, entityClass);
                    C data = converter != null ? converter.convert(originalData) : originalData;
                    dispatch(data, null, onUiThread, false);
                }
            } catch (Exception e) {
                LogUtils.warnThrowable("Exception", e);
                dispatch(null, e, onUiThread, false);
            }
        }

        /**
         * Runs the callback through UiThreadUtils.post or inline on the current thread.
         */
        private void dispatch(final C data, final Exception exception, boolean onUiThread, final boolean isCache) {
            if (callback == null) {
                return;
            }
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (exception != null) {
                        // A failure on cached data is not reported, since the network result
                        // follows, but onApiFinished still runs.
                        if (!isCache) {
                            callback.onApiFailure(exception);
                        }
                    } else {
                        callback.onApiSuccess(data);
                    }
                    callback.onApiFinished();
                }
            };

            if (onUiThread) {
                UiThreadUtils.post(r);
            } else {
                r.run();
            }
        }

        @Override
        public void onError(Exception exception) {
            if (callback == null) {
                LogUtils.error(TAG, "callback is null");
                return;
            }
            callback.onApiFailure(exception);
            callback.onApiFinished();
        }
    }

    /**
     * Post-processing applied to the parsed entity before onApiSuccess receives it.
     */
    public interface Converter<C> {
        C convert(C data);
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    /**
     * Null is ignored, keeping the previous map.
     */
    public void setParamMap(Map<String, String> paramMap) {
        if (paramMap != null) {
            this.paramMap = paramMap;
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Takes effect on the next request through callbackOnUiThread, unless a subclass overrides
     * that method.
     */
    public void setCallBackOnUIThread(boolean callBackOnUIThread) {
        this.isCallBackOnUIThread = callBackOnUIThread;
    }
}
