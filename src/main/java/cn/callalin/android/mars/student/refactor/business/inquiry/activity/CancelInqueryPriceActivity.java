/*
 * Hosts CancelInquiryFragment under a title bar reading 取消需求, with two static launchers that start
 * it either plainly or for a result.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import app.inquiry.ui.CancelInquiryFragment;

public class CancelInqueryPriceActivity extends MarsBaseTitleActivity {

    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * 启动取消需求页面
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CancelInqueryPriceActivity.class);

        // 当context为非Activity(如：Application)时，Intent中必须包含FLAG_ACTIVITY_NEW_TASK的flag
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动取消需求页面(Activity)，并等待返回结果
     */
    public static void launchForResult(Activity activity, int requestCode) {
        // An Activity context is passed here, so no NEW_TASK flag is needed; the result comes back
        // to that activity's onActivityResult with the given requestCode.
        activity.startActivityForResult(new Intent(activity, CancelInqueryPriceActivity.class),
                requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The base title bar's shadow is hidden on this screen, after super.onCreate so the base
        // activity has run its own setup first.
        getTitleShadow().setVisibility(View.GONE);

        activityHandler = new CancelInquiryFragment();

        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return "取消需求";
    }

    /**
     * The name this screen reports to the base class's statistics hook, distinct from the visible
     * title.
     */
    @Override
    public String getStatName() {
        return "取消学车需求";
    }
}
