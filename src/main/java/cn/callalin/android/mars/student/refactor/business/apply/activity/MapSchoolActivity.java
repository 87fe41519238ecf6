package cn.callalin.android.mars.student.refactor.business.apply.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.apply.fragment.SchoolMapFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

/**
 * 在地图上看附近的驾校
 */
public class MapSchoolActivity extends MarsBaseTitleActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, MapSchoolActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchFragment(new SchoolMapFragment());
    }

    @Override
    protected String getTitleText() {
        return "地图找驾校";
    }
}
