package com.solvino.qichebaojia.lib.model.network;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Takes a requester's stream ({@link McbdCacheRequester#rx()}) with the same three answers as a
 * {@link McbdRequestCallback}: success, a failure the server told, or no network.
 */
public abstract class McbdRxSubscriber<T> implements Subscriber<T> {

    public static class RequestFailure extends Exception {
        final int errorCode;
        final boolean netError;

        public RequestFailure(int errorCode, String message, boolean netError) {
            super(message);
            this.errorCode = errorCode;
            this.netError = netError;
        }
    }

    public abstract void onApiSuccess(T data);

    public abstract void onFailLoaded(int errorCode, String msg);

    public abstract void onNetError(String msg);

    @Override
    public void onSubscribe(Subscription subscription) {
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T data) {
        onApiSuccess(data);
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof RequestFailure && !((RequestFailure) throwable).netError) {
            onFailLoaded(((RequestFailure) throwable).errorCode, throwable.getMessage());
        } else {
            onNetError(throwable.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
