/*
 * Opens the switch-school notice screen: launch starts this titled activity, and onCreate shows a
 * SwitchSchoolForBFragment as its content.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.school.fragment.SwitchSchoolForBFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

/**
 * 切换驾校提示页
 */
public class SwitchSchoolForBActivity extends MarsBaseTitleActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, SwitchSchoolForBActivity.class);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is kept in the inherited activityHandler field and then shown through
        // switchFragment.
        activityHandler = new SwitchSchoolForBFragment();
        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return "切换驾校提示页";
    }
}
