/*
 * Lists the coaches of one school. launch puts the school id, its name and an own-school flag into
 * the intent, and onCreate passes the whole extras bundle to ShowAllCoachFragment.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.school.fragment.ShowAllCoachFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

public class ShowAllCoachActivity extends MarsBaseTitleActivity {

    /**
     * The fragment reads all extras as they are. evtetecId is put as a long, so readers must use
     * getLong, and getInt would miss it.
     */
    public static final String EXTRA_EVTETEC_ID = "evtetecId";
    /**
     * The name may be null. The boolean flag is always put by launch, so readers get the value
     * that was passed in.
     */
    public static final String EXTRA_EVTETEC_NAME = "evtetecName";
    public static final String EXTRA_IS_MY_EVTETEC = "isMyEvtetec";

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, such as an application
     * context.
     */
    public static void launch(Context context, long evtetecId, String evtetecName, boolean isMyEvtetec) {
        Intent intent = new Intent(context, ShowAllCoachActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_EVTETEC_ID, evtetecId);
        intent.putExtra(EXTRA_EVTETEC_NAME, evtetecName);
        intent.putExtra(EXTRA_IS_MY_EVTETEC, isMyEvtetec);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHandler = ShowAllCoachFragment.newInstance(getIntent().getExtras());
        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return "全部教练";
    }
}
