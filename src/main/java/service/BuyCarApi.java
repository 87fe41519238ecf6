package service;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.ApiResponse;

import com.alibaba.fastjson.TypeReference;

import http.NameValuePair;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import url.UrlBuilder;

/**
 * The car-buying service: each call runs on the io scheduler and emits the response's data on
 * the main thread.
 */
public class BuyCarApi extends ApiClient {
    private static final String HOST = "https://buycar-api.example";

    @Override
    protected String getApiHost() {
        return HOST;
    }

    @Override
    protected String getSignKey() {
        return "BUYCAR_API_SIGN_KEY_PLACEHOLDER";
    }

    public static String path(String path, String query, String... extraParams) {
        UrlBuilder builder = new UrlBuilder(query == null || query.isEmpty() ? path : path + "?" + query);
        for (int i = 0; i + 1 < extraParams.length; i += 2) {
            builder.addParam(extraParams[i], extraParams[i + 1]);
        }
        return builder.build();
    }

    public <T> Observable<T> get(final String path, final TypeReference<T> type) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                emit(emitter, httpGet(path), type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Observable<T> post(final String path, final List<NameValuePair> params, final TypeReference<T> type) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                emit(emitter, httpPost(path, params), type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks on the calling thread; null when the request fails.
     */
    public <T> T getNow(String path, TypeReference<T> type) {
        try {
            return httpGet(path).getJsonObject().getObject("data", type.getType());
        } catch (Exception e) {
            return null;
        }
    }

    private static <T> void emit(ObservableEmitter<T> emitter, ApiResponse response, TypeReference<T> type) {
        T data = response.getJsonObject().getObject("data", type.getType());
        if (data == null) {
            emitter.onError(new NullPointerException("no data"));
            return;
        }
        emitter.onNext(data);
        emitter.onComplete();
    }
}
