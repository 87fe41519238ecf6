package cn.callalin.android.mars.student.refactor.business.bind.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import app.bind.MyCoachFragment;

/**
 * 我绑定的教练
 */
public class MyCoachListActivity extends MarsBaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCoachListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityHandler = new MyCoachFragment();
        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return "我的教练";
    }
}
