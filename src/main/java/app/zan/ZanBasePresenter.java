package app.zan;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 点赞相关的 Presenter：各自把传入的模型转成自己的类型
 */
public abstract class ZanBasePresenter<V extends MvpView> extends BasePresenter<V, BaseModel> {

    public ZanBasePresenter(V view) {
        super(view);
    }
}
