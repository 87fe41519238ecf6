/*
 * Shows the course list for a role that arrives as JSON in the fragment arguments, with the role's
 * name as the heading. The role is parsed and checked first; if it is missing or invalid, the host
 * activity is finished and a toast is shown. The data source fetches the full course list over
 * HTTP only for page 1 and returns an empty list for any later page. The bottom view shows a
 * loading layout while more is requested and a no-more layout once loading ends.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCourseModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.RoleInfo;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

import app.rankfirst.CourseListAdapter;
import adapter.ItemAdapter;
import ui.list.AsyncListFragment;

public class CourseListFragment extends AsyncListFragment<ListCourseModel.CourseItemModel> {
    private static final int FIRST_PAGE = 1;
    private TextView name;
    private CourseListAdapter courseAdapter;
    private RoleInfo roleModel;
    public static final String ROLE_MODEL_KEY = "role_model";

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__course_list_fragment;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        loadRoleModel();
        initView();
        initData();
    }

    //获取跳转来的对象
    private void loadRoleModel() {
        if (getArguments() != null) {
            roleModel = JSON.parseObject(getArguments().getString(ROLE_MODEL_KEY), RoleInfo.class);
        }
        // A role is rejected when it is missing, has a negative id or an empty name; for example,
        // id -1 finishes the activity and shows the toast. A non-null but invalid role stays in
        // the field, so initData still shows its name.
        if (roleModel == null || roleModel.getId() < 0 || StringUtils.isEmpty(roleModel.getName())) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            UiThreadUtils.toast(R.string.mars_student__course_list_args_error);
        }
    }

    private void initView() {
        name = (TextView) findViewById(R.id.name);
    }

    private void initData() {
        if (roleModel != null) {
            name.setText(roleModel.getName());
        }
    }

    @Override
    protected DataFetcher<ListCourseModel.CourseItemModel> createDataSource() {
        return new DataFetcher<ListCourseModel.CourseItemModel>() {
            @Override
            protected List<ListCourseModel.CourseItemModel> fetchData(PageModel pageModel) {
                List<ListCourseModel.CourseItemModel> allRecords;
                // Every page after the first yields an empty list, because a single request
                // returns all the courses.
                if (pageModel.getPage() != FIRST_PAGE) {
                    allRecords = new ArrayList<>();
                } else {
                    ListCourseModel courseModel = ApplyHttpHelper.getCourseList(roleModel.getRoleType(), roleModel.getId());
                    // A null response is passed on as null rather than as an empty list.
                    allRecords = courseModel == null ? null : courseModel.getItemList();
                }
                return allRecords;
            }
        };
    }

    @Override
    protected ItemAdapter<ListCourseModel.CourseItemModel> createAdapter() {
        if (courseAdapter == null) {
            courseAdapter = new CourseListAdapter();
        }
        return courseAdapter;
    }

    @Override
    protected PageModel.PageMode createPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected int getStartPage() {
        return FIRST_PAGE;
    }

    @Override
    protected void addLoadingMoreView(View footerView) {
        // The footerView argument is not used; the loading layout replaces whatever bottomView
        // holds.
        bottomView.removeAllViews();
        View loadMoreView = LayoutInflateUtils.inflate(bottomView, R.layout.ui_framework__view_bottom_loading_more);
        bottomView.addView(loadMoreView);
    }

    @Override
    protected void hideBottomView() {
        super.hideBottomView();
        // After the base hides the bottom, it is made visible again with only the no-more layout
        // in it.
        bottomView.setVisibility(View.VISIBLE);
        bottomView.removeAllViews();
        View view = LayoutInflateUtils.inflate(bottomView, R.layout.ui_framework__view_bottom_no_more);
        bottomView.addView(view);
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__title_course_list);
    }
}
