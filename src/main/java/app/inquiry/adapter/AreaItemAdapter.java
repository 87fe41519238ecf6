/*
 * Supplies BaseAdapter2 with a view factory and a presenter factory for AreaItem rows. viewType is
 * ignored, so every row inflates an AreaItemView, and an AreaItemPresenter is built over the view
 * it is handed.
 */
package app.inquiry.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.refactor.business.inquiry.model.AreaItem;
import cn.callalin.android.mars.student.refactor.business.inquiry.presenter.AreaItemPresenter;
import cn.callalin.android.mars.student.refactor.business.inquiry.view.AreaItemView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import adapter.BaseAdapter2;

public class AreaItemAdapter extends BaseAdapter2<AreaItem> {

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        return AreaItemView.inflate(parent);
    }

    @Override
    protected MvpPresenter createPresenter(View view, int viewType) {
        return new AreaItemPresenter((AreaItemView) view);
    }
}
