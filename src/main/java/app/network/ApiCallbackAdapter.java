/*
 * Gives ApiCallback empty defaults for request, start and finish, and splits every failure into
 * two abstract hooks: onNetError for an HttpException, and onFailLoaded with an error code for
 * everything else.
 */
package app.network;

import callback.ApiCallback;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;

public abstract class ApiCallbackAdapter<T> implements ApiCallback<T> {
    @Override
    public T request() throws Exception {
        return null;
    }

    @Override
    public void onApiStarted() {

    }

    @Override
    public void onApiFinished() {

    }

    @Override
    public void onApiFailure(Exception exception) {

        if (exception instanceof HttpException) {
            onNetError(exception.getMessage());  //HTTP请求失败
        } else if (exception instanceof ApiException) {      //API失败
            ApiException apiException = (ApiException) exception;
            onFailLoaded(apiException.getErrorCode(), apiException.getMessage());
        } else {
            // Other exceptions, such as the JSON parse errors that BaseRequest passes on, are
            // reported with error code -1.
            onFailLoaded(-1, exception.getMessage());
        }
    }

    public abstract void onFailLoaded(int errorCode, String message);

    public abstract void onNetError(String message);
}
