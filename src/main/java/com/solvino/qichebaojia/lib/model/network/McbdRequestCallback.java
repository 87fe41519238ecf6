package com.solvino.qichebaojia.lib.model.network;

import cn.callalin.android.core.api.exception.ApiException;

/**
 * Result of a car-price request: the parsed data, a server refusal (its code and message) or a
 * network failure.
 */
public abstract class McbdRequestCallback<T> {
    public void onApiStarted() {
    }

    public abstract void onApiSuccess(T data);

    public void onApiFailure(Exception exception) {
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            onFailLoaded(apiException.getErrorCode(), apiException.getMessage());
        } else {
            onNetError(exception == null ? null : exception.getMessage());
        }
    }

    public void onApiFinished() {
    }

    public abstract void onFailLoaded(int errorCode, String message);

    public abstract void onNetError(String message);
}
