/*
 * Binds an AreaItem to an AreaItemView: bind delegates to showAreaName, which copies the model's
 * area name into the view's title TextView.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.presenter;

import cn.callalin.android.mars.student.refactor.business.inquiry.model.AreaItem;
import cn.callalin.android.mars.student.refactor.business.inquiry.view.AreaItemView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

public class AreaItemPresenter extends MvpPresenter<AreaItemView, AreaItem> {

    public AreaItemPresenter(AreaItemView view) {
        super(view);
    }

    @Override
    public void bind(AreaItem model) {
        showAreaName(model);
    }

    public void showAreaName(AreaItem model) {
        // Throws NullPointerException if model is null, or if the view was built without inflation
        // so that getItemTitle returns null.
        view.getItemTitle().setText(model.getAreaName());
    }

}
