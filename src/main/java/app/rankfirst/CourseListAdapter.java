/*
 * Shows course items with one row kind: whatever viewType is passed, every row is an
 * ApplyListInfoClassView driven by an ApplyListInfoClassPresenter, which is why viewType is
 * ignored in both methods.
 */
package app.rankfirst;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.refactor.business.apply.model.ListCourseModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ApplyListInfoClassPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListInfoClassView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import adapter.BaseAdapter2;

public class CourseListAdapter extends BaseAdapter2<ListCourseModel.CourseItemModel> {

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        return ApplyListInfoClassView.inflateFromParent(parent);
    }

    @Override
    protected BasePresenter createPresenter(View itemView, int viewType) {
        return new ApplyListInfoClassPresenter((ApplyListInfoClassView) itemView);
    }
}
