/*
 * Lists every class type of either one coach or one driving school, chosen by the "type" argument.
 * onCreate reads the arguments and sets the inquiry target id and type, which createAdapter passes
 * to CourseListAdapter together with targetInquiryType. onInflated adds the headers for the
 * current mode. The fetcher loads the whole course list in one request and sets the coach or
 * school name on each course. Load-more and pull-to-refresh are off, and the bottom view gets an
 * end-of-list footer whenever the base class hides it.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.ui.mvp.view.HeaderView;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import app.school.adapter.CourseListAdapter;
import school.api.EvtetecApi;
import ui.list.AsyncListFragment;
import adapter.ItemAdapter;

import java.util.List;

import jiakaokeyi.app.good.R;

/**
 * 驾校或者教练的全部班型
 */
public class ShowAllCourseFragment extends AsyncListFragment {
    private long targetId;//询价的目标id
    private InquiryTargetType targetType;//询价的目标类型
    private long coachId;
    private String coachName;
    private long evtetecId;
    private String evtetecName;
    private int targetInquiryType;
    /**
     * True only when the "type" argument is 1; any other value, or no arguments at all, gives
     * school mode.
     */
    private boolean isCoachMode = false;

    public static ShowAllCourseFragment newInstance(Bundle bundle) {
        ShowAllCourseFragment fragment = new ShowAllCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Arguments are read in onCreate, which runs before onInflated and createAdapter use the mode,
     * the names and the target.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isCoachMode = getArguments().getInt("type") == 1;
            if (isCoachMode) {
                coachId = getArguments().getLong("coachId");
                coachName = getArguments().getString("coachName");
            } else {
                evtetecId = getArguments().getLong("evtetecId");
                evtetecName = getArguments().getString("evtetecName");
            }
            // Passed unchanged to CourseListAdapter; it is 0 when the key is missing.
            targetInquiryType = getArguments().getInt("targetInquiryType");

            // The inquiry target follows the mode: coachId with COACH, or evtetecId with SCHOOL.
            // CourseListAdapter receives this pair.
            if (isCoachMode) {
                targetId = coachId;
                targetType = InquiryTargetType.COACH;
            } else {
                targetId = evtetecId;
                targetType = InquiryTargetType.SCHOOL;
            }
        }
    }

    @Override
    protected void onInflated(View contentView, Bundle b) {
        super.onInflated(contentView, b);
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        if (!isCoachMode) {//驾校模式展示班型提示
            View remindView = LayoutInflateUtils.inflate(getListView(), R.layout.course_remind);
            getListView().addHeaderView(remindView);
        }
        // In school mode the remind view was added first, so it sits above this name header.
        HeaderView headerView = HeaderView.inflateFromParent(getListView());
        getListView().addHeaderView(headerView);
        if (isCoachMode) {
            headerView.getTvTitle().setText(coachName);
            headerView.getTvContent().setText("选对好教练，拿本起跑线");
        } else {
            headerView.getTvTitle().setText(evtetecName);
            headerView.getTvContent().setText("选对班型，立即报名");
        }
    }

    @Override
    protected DataFetcher createDataSource() {
        return new DataFetcher
                () {
            @Override
            protected List fetchData(PageModel pageModel) {
                // Only the id for the current mode is sent; the request takes no page number from
                // the PageModel, so it returns the full list.
                List<Course> courseList = null;
                EvtetecApi evtetecApi = new EvtetecApi();
                try {
                    if (isCoachMode) {
                        courseList = evtetecApi.getCoursesByCoach(String.valueOf(coachId));
                        // Each course is given its owner's display name: the coach in this branch,
                        // the school in the other.
                        for (Course course : courseList) {
                            course.setEvteTecOrCoachName(coachName);
                        }
                    } else {
                        courseList = evtetecApi.getCoursesByEvtetec(String.valueOf(evtetecId));
                        for (Course course : courseList) {
                            course.setEvteTecOrCoachName(evtetecName);
                        }
                    }
                } catch (InternalException | ApiException | HttpException e) {
                    LogUtils.debugThrowable("Exception", e);
                }
                return courseList;
            }
        };
    }

    @Override
    protected ItemAdapter createAdapter() {
        return new CourseListAdapter(targetId, targetType, targetInquiryType);
    }

    @Override
    protected PageModel.PageMode createPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    public String getStatName() {
        return "全部班型";
    }

    /**
     * Turns off loading more, since the fetch already returns every course.
     */
    @Override
    protected boolean canLoadMore() {
        return false;
    }


    @Override
    protected void hideBottomView() {
        super.hideBottomView();
        bottomView.setVisibility(View.VISIBLE);
        // The bottom view is cleared before the footer is added, so repeated hides leave a single
        // ApplyListEndView.
        bottomView.removeAllViews();
        ApplyListEndView applyListEndView = ApplyListEndView.inflateFromParent(bottomView);
        bottomView.setVisibility(View.VISIBLE);
        bottomView.addView(applyListEndView);
    }
}
