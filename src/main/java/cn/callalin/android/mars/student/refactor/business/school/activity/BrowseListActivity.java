/*
 * Opens the browsing-history screen. launch starts this activity, and onCreate hides the title
 * shadow and shows a BrowseRecordFragment as its content.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.student.refactor.business.school.fragment.BrowseRecordFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

public class BrowseListActivity extends MarsBaseTitleActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity, for example an
     * application context, because a non-Activity context needs it to start an activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, BrowseListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadow().setVisibility(View.GONE);
        // activityHandler is the base-class field that switchFragment attaches as the page
        // content.
        activityHandler = new BrowseRecordFragment();
        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return "浏览记录";
    }

}
