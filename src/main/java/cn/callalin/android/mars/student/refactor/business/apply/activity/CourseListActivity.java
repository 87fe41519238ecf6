/*
 * Shows a titled course list for one role. launch serializes the RoleInfo to JSON under
 * "role_model", and onCreate builds a CourseListFragment with the intent extras as its arguments
 * so the fragment can read that string.
 */
package cn.callalin.android.mars.student.refactor.business.apply.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.apply.fragment.CourseListFragment;
import cn.callalin.android.mars.student.refactor.business.apply.model.RoleInfo;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import com.alibaba.fastjson.JSON;

import jiakaokeyi.app.good.R;

/**
 * 课程列表
 */
public class CourseListActivity extends MarsBaseTitleActivity {
    /**
     * Resolved from a string resource when the activity instance is constructed, then returned as
     * the title.
     */
    private String title = StringUtils.getString(R.string.mars_student__title_course_list);

    public static void launch(Context context, RoleInfo roleInfo) {
        Intent intent = new Intent(context, CourseListActivity.class);
        if (!(context instanceof Activity)) {
            // A non-Activity context can only start an activity in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString("role_model", JSON.toJSONString(roleInfo));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against a missing intent; the arguments are then null.
        Bundle bundle = (getIntent() != null) ? getIntent().getExtras() : null;
        // Fragment.instantiate creates the fragment by class name, which needs a public
        // no-argument constructor, and attaches the bundle as its arguments.
        activityHandler = (CourseListFragment) Fragment.instantiate(this, CourseListFragment.class.getName(), bundle);
        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return this.title;
    }
}
