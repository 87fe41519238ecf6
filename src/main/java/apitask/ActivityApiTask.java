package apitask;

import java.lang.ref.WeakReference;

import callback.ApiCallback;

public abstract class ActivityApiTask<A, T> implements ApiCallback<T> {

    private final WeakReference<A> hostRef;

    public ActivityApiTask(A host) {
        this.hostRef = new WeakReference<>(host);
    }

    public A get() {
        return hostRef.get();
    }

    @Override
    public void onApiStarted() {
    }

    @Override
    public void onApiSuccess(T result) {
    }

    @Override
    public void onApiFailure(Exception exception) {
    }

    @Override
    public void onApiFinished() {
    }
}
