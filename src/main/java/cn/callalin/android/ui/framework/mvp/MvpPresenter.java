package cn.callalin.android.ui.framework.mvp;

/**
 * MVP 中的 Presenter, 把数据模型绑定到视图上
 */
public abstract class MvpPresenter<V extends MvpView, M extends BaseModel> {

    protected V view;
    protected V mvpView;

    public MvpPresenter(V view) {
        this.view = view;
        this.mvpView = view;
    }

    public V getView() {
        return view;
    }

    /**
     * 把数据绑定到视图
     */
    public abstract void bind(M model);

    /**
     * 视图不再使用时调用
     */
    public void unbind() {
    }
}
