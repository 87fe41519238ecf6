package cn.callalin.android.ui.framework.mvp;

/**
 * Presenter 基类
 */
public abstract class BasePresenter<V extends MvpView, M extends BaseModel> extends MvpPresenter<V, M> {

    public BasePresenter(V view) {
        super(view);
    }
}
