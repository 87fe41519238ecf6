package cn.callalin.drunkremind.android.lib.base;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * Receives a car-buying request's result: the data, a server error with its code, or a network
 * error.
 */
public abstract class ApiCallback<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            ApiResponse response = ((ApiException) e).getApiResponse();
            onError(((ApiException) e).getErrorCode(), response != null ? response.getMessage() : e.getMessage());
        } else {
            onNetError(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    protected abstract void onNetError(String message);

    protected abstract void onError(int errorCode, String message);
}
