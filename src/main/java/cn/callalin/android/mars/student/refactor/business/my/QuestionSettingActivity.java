/*
 * Hosts the question-bank settings screen: launch starts it from any Context, and onCreate places
 * a new QuestionSettingFragment through switchFragment under the title from getTitleText.
 */
package cn.callalin.android.mars.student.refactor.business.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

public class QuestionSettingActivity extends MarsBaseTitleActivity {

    QuestionSettingFragment questionFragment;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, QuestionSettingActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as the application; an Activity context starts it in its own task.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "题库设置";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionFragment = new QuestionSettingFragment();
        switchFragment(questionFragment);
    }
}
