/*
 * Presenter whose bind does nothing, for views that need a presenter but show no model data.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class EmptyPresenter extends BasePresenter<MvpView, BaseModel> {
    public EmptyPresenter(MvpView emptyView) {
        super(emptyView);
    }

    @Override
    public void bind(BaseModel model) {
    }
}
