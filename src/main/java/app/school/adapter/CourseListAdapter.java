/*
 * Shows every row as a course item, whatever its view type. Each row's presenter gets the inquiry
 * target id and type, the source ref and targetInquiryType, all fixed when the adapter is built.
 */
package app.school.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.business.school.presenter.CourseListItemPresenter;
import cn.callalin.android.mars.student.refactor.business.school.view.CourseListItemView;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;
import adapter.BaseAdapter2;

public class CourseListAdapter extends BaseAdapter2 {

    private long inquiryTargetId;
    private InquiryTargetType inquiryTargetType;
    private String ref;

    private int targetInquiryType;

    public CourseListAdapter(long inquiryTargetId, InquiryTargetType inquiryTargetType, int targetInquiryType) {
        this.inquiryTargetId = inquiryTargetId;
        // The source is read once, here. Rows created later still use the value that was current
        // when the adapter was constructed.
        this.ref = InquiryStatusManager.getInstance().getCurrentSource();
        this.inquiryTargetType = inquiryTargetType;
        this.targetInquiryType = targetInquiryType;
    }

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        // viewType is ignored because there is only one kind of row.
        return CourseListItemView.inflate(parent);
    }

    @Override
    protected MvpPresenter createPresenter(View itemView, int viewType) {
        return new CourseListItemPresenter((CourseListItemView)itemView,inquiryTargetId,inquiryTargetType,ref,targetInquiryType);
    }
}
