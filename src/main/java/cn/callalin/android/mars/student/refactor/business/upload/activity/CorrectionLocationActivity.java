package cn.callalin.android.mars.student.refactor.business.upload.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import evtetec.ui.CorrectLocationFragment;

/**
 * 位置纠错：在地图上重新选驾校（或训练场）的位置并提交
 */
public class CorrectionLocationActivity extends MarsBaseTitleActivity {

    public static void start(Context context, String target, String id, String city, String address,
                             String latitude, String longitude) {
        Intent intent = new Intent(context, CorrectionLocationActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString("target", target);
        bundle.putString("id", id);
        bundle.putString("city", city);
        bundle.putString("address", address);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityHandler = new CorrectLocationFragment();
        this.activityHandler.setArguments(getIntent().getExtras());
        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return "位置纠错";
    }
}
