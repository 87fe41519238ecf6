/*
 * Base presenter that keeps the view given through setView and an optional, weakly held statistics
 * provider. applyScheduler returns a transformer for Flowable chains that subscribes upstream on
 * the io scheduler and delivers results on the Android main thread.
 */
package com.solvino.qichebaojia.lib.app.base;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.lang.ref.WeakReference;

public class BasePresenter<T extends IBaseView> {

    private T mView;
    /**
     * Held weakly so the presenter does not keep the provider alive. It is null after the
     * no-argument constructor, and getStatProvider turns that into a null result.
     */
    private WeakReference<UserBehaviorStatProviderA> wefStatProvider;

    public BasePresenter() {

    }

    public BasePresenter(UserBehaviorStatProviderA statProvider) {
        this.wefStatProvider = new WeakReference<>(statProvider);
    }

    public void setView(T view) {
        mView = view;
    }

    public T getView() {
        return mView;
    }

    public void detach() {
    }

    /**
     * The same transformer works for any element type. Compose it into a chain so that network or
     * disk work runs off the main thread and the results reach the view on it.
     */
    public <Stream> FlowableTransformer<Stream, Stream> applyScheduler() {
        return new FlowableTransformer<Stream, Stream>() {
            @Override
            public Publisher<Stream> apply(@NonNull Flowable<Stream> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public UserBehaviorStatProviderA getStatProvider() {
        return wefStatProvider == null ? null : wefStatProvider.get();
    }
}
