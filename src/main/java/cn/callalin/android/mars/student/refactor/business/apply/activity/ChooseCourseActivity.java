package cn.callalin.android.mars.student.refactor.business.apply.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.apply.fragment.ChooseCourseFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

/**
 * 选班型找驾校
 */
public class ChooseCourseActivity extends MarsBaseTitleActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, ChooseCourseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchFragment(new ChooseCourseFragment());
    }

    @Override
    protected String getTitleText() {
        return "选择班型";
    }
}
