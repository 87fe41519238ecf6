package cn.callalin.android.mars.student.refactor.business.bind.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import app.bind.ZalroNexFragment;

/**
 * 绑定教练前填写自己的信息；已知教练（按 id）或只知道教练电话
 */
public class PersonalInformationActivity extends MarsBaseTitleActivity {

    public static void startWithCoachId(Activity activity, int requestCode, String coachName, long coachId) {
        Intent intent = new Intent(activity, PersonalInformationActivity.class);
        intent.putExtra("name", coachName);
        intent.putExtra("coachId", coachId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithPhone(Activity activity, int requestCode, String coachName, String phone) {
        Intent intent = new Intent(activity, PersonalInformationActivity.class);
        intent.putExtra("name", coachName);
        intent.putExtra("phone", phone);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityHandler = new ZalroNexFragment();
        this.activityHandler.setArguments(getIntent().getExtras());
        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return "个人信息";
    }
}
