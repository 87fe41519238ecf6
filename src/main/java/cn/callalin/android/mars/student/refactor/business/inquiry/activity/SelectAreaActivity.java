/*
 * Hosts AreaSelectFragment for choosing an area, titled 选择区域. The single launcher puts the current
 * Area into the extras, and onCreate hands those extras to the fragment as its arguments.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.inquiry.model.Area;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import app.inquiry.ui.AreaSelectFragment;

public class SelectAreaActivity extends MarsBaseTitleActivity {

    public static final String EXTRA_AREA_NAME = "extra_area_name";
    public static final String EXTRA_AREA_ID = "extra_area_id";

    public static final String EXTRA_AREA = "extra_area";

    /**
     * 启动区域选择页面，并等待返回结果
     *
     * @param activity    activity
     * @param area        当前区域
     * @param requestCode request code
     */
    public static void launchForResult(Activity activity, Area area,
                                       int requestCode) {
        Intent intent = new Intent(activity, SelectAreaActivity.class);
        Bundle bundle = new Bundle();
        // Area is stored through putSerializable, so it must implement Serializable; a null area
        // is stored as a null entry.
        bundle.putSerializable(EXTRA_AREA, area);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityHandler = new AreaSelectFragment();
        // The fragment receives the area under the EXTRA_AREA key through its arguments bundle.
        activityHandler.setArguments(getIntent().getExtras());

        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return "选择区域";
    }

}
