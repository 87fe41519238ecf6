/*
 * Shows or hides the presenter's root view according to the bound list model's isShow flag.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.view.View;

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class ListVisibilityPresenter extends BasePresenter {

    public ListVisibilityPresenter(MvpView mvpView) {
        super(mvpView);
    }

    @Override
    public void bind(BaseModel baseModel) {
        // The cast means bind accepts only a BaseListModel; any other model type throws
        // ClassCastException.
        updateListVisibility((BaseListModel) baseModel);
    }

    /**
     * 根据是否准备就绪修改列表的隐藏或显示
     *
     * @param baseListModel 列表model
     */
    public void updateListVisibility(BaseListModel baseListModel) {
        // Hides the view when the model is not shown, otherwise makes it visible.
        if (!baseListModel.isShow()) {
            // GONE rather than INVISIBLE, so the hidden list also gives up its layout space.
            this.view.getView().setVisibility(View.GONE);
        } else {
            this.view.getView().setVisibility(View.VISIBLE);
        }
    }
}
