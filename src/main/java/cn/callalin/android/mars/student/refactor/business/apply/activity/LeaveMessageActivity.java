/*
 * Opens a titled screen for writing a message to one role. launch serializes the RoleInfo to JSON
 * under "role_model", and onCreate passes the intent extras to a LeaveMessageFragment as its
 * arguments. Every call to finish first calls the soft-input helper.
 */
package cn.callalin.android.mars.student.refactor.business.apply.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.apply.fragment.LeaveMessageFragment;
import cn.callalin.android.mars.student.refactor.business.apply.model.RoleInfo;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import com.alibaba.fastjson.JSON;

import app.util.MediaUtils;

import jiakaokeyi.app.good.R;

/**
 * 创建留言
 */
public class LeaveMessageActivity extends MarsBaseTitleActivity {
    /**
     * Resolved from a string resource when the activity instance is constructed.
     */
    private String title = StringUtils.getString(R.string.mars_student__title_leave_message);

    public static void launch(Context context, RoleInfo roleInfo) {
        Intent intent = new Intent(context, LeaveMessageActivity.class);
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
        // With no intent the fragment is created with null arguments.
        Bundle bundle = (getIntent() != null) ? getIntent().getExtras() : null;
        // Built by class name, so the fragment needs a public no-argument constructor; the bundle
        // becomes its arguments.
        activityHandler = (LeaveMessageFragment) Fragment.instantiate(this, LeaveMessageFragment.class.getName(), bundle);
        switchFragment(activityHandler);
    }

    @Override
    public void finish() {
        // Runs before super.finish so the keyboard helper acts while the window still exists, on
        // every path that ends in finish.
        MediaUtils.toggleSoftInput(this);
        super.finish();
    }

    @Override
    protected String getTitleText() {
        return this.title;
    }
}
