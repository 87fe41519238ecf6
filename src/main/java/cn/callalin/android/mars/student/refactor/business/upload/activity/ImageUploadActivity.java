package cn.callalin.android.mars.student.refactor.business.upload.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import evtetec.ui.UploadImageFragment;

/**
 * 给驾校上传图片
 */
public class ImageUploadActivity extends MarsBaseTitleActivity {

    public static void launch(Context context, String evtetecId) {
        Intent intent = new Intent(context, ImageUploadActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("evtetecId", evtetecId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityHandler = new UploadImageFragment();
        this.activityHandler.setArguments(getIntent().getExtras());
        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return "上传图片";
    }
}
