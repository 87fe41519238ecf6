package cn.callalin.drunkremind.android.lib.base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the car-buying presenters: the view they report to and the requests they have started.
 */
public class BasePresenter<V> {
    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        disposables.clear();
        this.view = null;
    }

    public V getView() {
        return view;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void removeDisposable(Disposable disposable) {
        disposables.remove(disposable);
    }
}
