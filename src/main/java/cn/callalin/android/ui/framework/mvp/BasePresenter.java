package cn.callalin.android.ui.framework.mvp;

import android.view.View;

/**
 * Presenter 基类
 */
public abstract class BasePresenter<V extends MvpView, M extends BaseModel> extends MvpPresenter<V, M>
        implements View.OnAttachStateChangeListener {

    public BasePresenter(V view) {
        super(view);
        if (view != null && view.getView() != null && shouldListenViewAttach()) {
            view.getView().addOnAttachStateChangeListener(this);
        }
    }

    /**
     * 是否接收视图 attach/detach 回调; 保留的 presenter 默认接收
     */
    public boolean shouldListenViewAttach() {
        return isReserve();
    }

    public boolean isReserve() {
        return false;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
