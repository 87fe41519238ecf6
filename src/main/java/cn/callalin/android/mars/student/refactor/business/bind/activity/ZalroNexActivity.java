package cn.callalin.android.mars.student.refactor.business.bind.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import app.bind.ZalroNexOptionsFragment;

/**
 * 绑定教练：选择绑定方式
 */
public class ZalroNexActivity extends MarsBaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ZalroNexActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * fromBindSchool shows the "not now" link, for when binding follows choosing a school.
     */
    public static void startFromSchool(Context context, boolean fromBindSchool) {
        Intent intent = new Intent(context, ZalroNexActivity.class);
        intent.putExtra("from_bind_school", fromBindSchool);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityHandler = new ZalroNexOptionsFragment();
        this.activityHandler.setArguments(getIntent().getExtras());
        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return "绑定教练";
    }
}
