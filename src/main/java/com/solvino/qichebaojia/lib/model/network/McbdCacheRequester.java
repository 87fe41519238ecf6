package com.solvino.qichebaojia.lib.model.network;

import android.text.TextUtils;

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
import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.lib.base.UrlParamMap;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.utils.AssetsUtils;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the car-price requests: builds the URL from initURL and initParams, runs the request on
 * a worker thread (a POST sends initPostBody encrypted), reads the cache first where cacheFirst
 * asks for it, and hands the "data" field, parsed, to the callback.
 */
public abstract class McbdCacheRequester<T> extends CacheApi {
    protected static final int GET = 0;
    protected static final int POST = 1;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    @Override
    protected String getApiHost() {
        String host = RemoteConfigValueProvider.getInstance().getHost();
        return TextUtils.isEmpty(host) ? "https://car-api.example" : host;
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    protected abstract String initURL();

    protected abstract void initParams(Map<String, String> params);

    protected String initPostBody() {
        return "";
    }

    protected boolean cacheFirst() {
        return false;
    }

    protected boolean callbackOnUiThread() {
        return true;
    }

    protected int method() {
        return GET;
    }

    public void beforeRequest() {
    }

    public abstract void request(McbdRequestCallback<T> callback);

    /**
     * The request as a stream: the answers (a cached one first where there is one), then the end; a failure ends it with a
     * {@link McbdRxSubscriber.RequestFailure}. No answer (null) just ends it.
     */
    public Flowable<T> rx() {
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(final FlowableEmitter<T> emitter) {
                request(new McbdRequestCallback<T>() {
                    @Override
                    public void onApiSuccess(T data) {
                        if (data != null) {
                            emitter.onNext(data);
                        }
                    }

                    @Override
                    public void onApiFinished() {
                        super.onApiFinished();
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailLoaded(int errorCode, String message) {
                        emitter.tryOnError(new McbdRxSubscriber.RequestFailure(errorCode, message, false));
                    }

                    @Override
                    public void onNetError(String message) {
                        emitter.tryOnError(new McbdRxSubscriber.RequestFailure(-1, message, true));
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }

    protected String buildUrl() {
        Map<String, String> params = new HashMap<>();
        initParams(params);
        UrlParamMap paramMap = new UrlParamMap();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                paramMap.put(entry.getKey(), entry.getValue());
            }
        }
        return UrlParamMap.addUrlParamMap(initURL(), paramMap);
    }

    protected CacheConfig getCacheConfig() {
        return new CacheConfig.Builder()
                .cacheMode(CacheMode.AUTO)
                .cacheStore(new DefaultCacheStore())
                .cacheStrategy(new DefaultCacheStrategy())
                .checkTimeMs(10000L)
                .enable(true)
                .build();
    }

    private CacheEntry getCache(String url) {
        try {
            return TextUtils.isEmpty(url) ? null : doMergeConfig(getCacheConfig()).getCache(url);
        } catch (Exception e) {
            return null;
        }
    }

    protected boolean hasCache(String url) {
        return getCache(url) != null;
    }

    protected ApiResponse sendSyncRequest() throws InternalException {
        beforeRequest();
        try {
            return method() == POST ? httpPostEncrypted(buildUrl(), initPostBody()) : httpGet(getCacheConfig(), buildUrl());
        } catch (ApiException | HttpException e) {
            throw new InternalException(e);
        }
    }

    protected void sendRequest(final McbdRequestListener<T> listener) {
        execute(listener, method() == POST);
    }

    protected void postEncryptRequest(final McbdRequestListener<T> listener) {
        execute(listener, true);
    }

    private void execute(final McbdRequestListener<T> listener, final boolean post) {
        final boolean onUiThread = callbackOnUiThread();
        listener.onStarted(onUiThread);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = buildUrl();
                    if (!post && cacheFirst()) {
                        CacheEntry cache = getCache(url);
                        if (cache != null && cache.getApiResponse() != null && cache.getApiResponse().isSuccess()) {
                            listener.onResponse(cache.getApiResponse(), onUiThread, false);
                        }
                    }
                    beforeRequest();
                    ApiResponse response = post ? httpPostEncrypted(url, initPostBody()) : httpGet(getCacheConfig(), url);
                    if (response == null) {
                        throw new HttpException("response is null");
                    }
                    listener.onResponse(response, onUiThread, true);
                } catch (Exception e) {
                    listener.onError(e, onUiThread);
                }
            }
        });
    }

    /**
     * Hands the JSON bundled under assets/ to the listener, as if the server had sent it.
     */
    protected void getBuildInData(McbdRequestListener<T> listener, String assetPath) {
        String json = AssetsUtils.readStringObjectFromAssets(CallalinConfig.getContext(), assetPath);
        if (!TextUtils.isEmpty(json)) {
            listener.onJson(json, callbackOnUiThread(), false);
        }
    }

    /**
     * Hands the JSON kept in the remote config under the key to the listener.
     */
    protected void getRemoteConfigStringData(McbdRequestListener<T> listener, String key) {
        String json = RemoteConfig.getInstance().getString(key, null);
        if (TextUtils.isEmpty(json)) {
            listener.onError(new IllegalStateException("no remote config: " + key), callbackOnUiThread());
        } else {
            listener.onJson(json, callbackOnUiThread(), true);
        }
    }

    public static class McbdRequestListener<C> {
        private final McbdRequestCallback<C> callback;
        private final Type type;

        public McbdRequestListener(McbdRequestCallback<C> callback, Type type) {
            this.callback = callback;
            this.type = type;
        }

        void onStarted(boolean onUiThread) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onApiStarted();
                }
            }, onUiThread);
        }

        void onResponse(ApiResponse response, boolean onUiThread, boolean finish) {
            if (!response.isSuccess()) {
                dispatch(null, new ApiException(response), onUiThread, finish);
                return;
            }
            onJson(response.getJsonObject().getString("data"), onUiThread, finish);
        }

        @SuppressWarnings("unchecked")
        void onJson(String json, boolean onUiThread, boolean finish) {
            try {
                C data = type == Void.class ? null : (C) JSON.parseObject(json, type);
                dispatch(data, null, onUiThread, finish);
            } catch (Exception e) {
                dispatch(null, e, onUiThread, finish);
            }
        }

        void onError(Exception e, boolean onUiThread) {
            dispatch(null, e, onUiThread, true);
        }

        private void dispatch(final C data, final Exception e, boolean onUiThread, final boolean finish) {
            if (callback == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (e != null) {
                        callback.onApiFailure(e);
                    } else {
                        callback.onApiSuccess(data);
                    }
                    if (finish) {
                        callback.onApiFinished();
                    }
                }
            }, onUiThread);
        }

        private void post(Runnable runnable, boolean onUiThread) {
            if (onUiThread) {
                UiThreadUtils.post(runnable);
            } else {
                runnable.run();
            }
        }
    }
}
