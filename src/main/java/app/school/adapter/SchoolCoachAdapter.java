/*
 * Shows a school's coaches as identical item rows, each bound to a presenter that gets the same
 * source label.
 */
package app.school.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.refactor.business.school.presenter.CoachItemPresenter;
import cn.callalin.android.mars.student.refactor.business.school.view.MarsSchoolDetailCoachItemView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;
import adapter.BaseAdapter2;

public class SchoolCoachAdapter extends BaseAdapter2 {

    private String from;

    public SchoolCoachAdapter(boolean isMy) {
        // The flag only picks one of two fixed labels. The label is set once and shared by every
        // row.
        if (isMy) {
            from = "教练详情-我的驾校全部教练";
        } else {
            from = "教练详情-同驾校全部教练";
        }
    }

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        return MarsSchoolDetailCoachItemView.inflate(parent);
    }

    @Override
    protected MvpPresenter createPresenter(View itemView, int viewType) {
        return new CoachItemPresenter((MarsSchoolDetailCoachItemView) itemView, from);
    }
}
