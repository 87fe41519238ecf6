/*
 * Hosts an AreaSelectFragment for picking an area, started through launchForResult so the caller
 * gets an activity result back. The two EXTRA_ keys are public for use outside this file; nothing
 * here reads or writes them.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.school.fragment.AreaSelectFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

public class SchoolAddSelectAreaActivity extends MarsBaseTitleActivity {

    public static final String EXTRA_AREA_ID = "extra_area_id";
    public static final String EXTRA_AREA_NAME = "extra_area_name";


    public static void launchForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(
                new Intent(activity, SchoolAddSelectAreaActivity.class),
                requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityHandler = new AreaSelectFragment();
        // All intent extras are forwarded as the fragment's arguments. launchForResult adds none,
        // so getExtras may be null here.
        activityHandler.setArguments(getIntent().getExtras());
        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return "选择区域";
    }
}
