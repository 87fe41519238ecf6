/*
 * Shows a full introduction text. launch stores it under EXTRA_INTRO, and onCreate forwards the
 * extras unchanged to ShowAllIntroduceFragment.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.school.fragment.ShowAllIntroduceFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

public class ShowAllIntroActivity extends MarsBaseTitleActivity {

    public static final String EXTRA_INTRO = "intro";

    public static void launch(Context context, String intro) {
        Intent intent = new Intent(context, ShowAllIntroActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A null intro is stored as a null String extra, so the key exists but reads back as null.
        intent.putExtra(EXTRA_INTRO, intro);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment gets every intent extra, not just the intro, and reads it under the
        // EXTRA_INTRO key.
        activityHandler = ShowAllIntroduceFragment.newInstance(getIntent().getExtras());
        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return "全部简介";
    }
}
