/*
 * Shows the order-info screen for a refunded payment by hosting a RefundedFragment under a title
 * bar. Callers use one of two static launchers, each putting a single extra, an order number or a
 * PayInfo, into the intent. onCreate copies the intent's extras into the fragment's arguments, so
 * the fragment sees exactly what the launcher stored.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.RefundedFragment;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import jiakaokeyi.app.good.R;

/**
 * 支付已退款
 */
public class RefundedActivity extends MarsBaseTitleActivity {
    public static final String EXTRA_ORDER_NUMBER = "extra_order_number";
    public static final String EXTRA_PAY_INFO = "extra_pay_info";

    public static void launch(Context context, String orderNumber) {
        Intent intent = new Intent(context, RefundedActivity.class);
        intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
        // Starting an activity from a non-activity context requires a new task. An activity
        // context keeps the screen in its own task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchWithPayInfo(Context context, PayInfo payInfo) {
        Intent intent = new Intent(context, RefundedActivity.class);
        intent.putExtra(EXTRA_PAY_INFO, payInfo);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RefundedFragment fragment = new RefundedFragment();
        // Arguments are set before switchFragment so the fragment can read them when it is
        // created.
        fragment.setArguments(getIntent().getExtras());

        switchFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__order_info);
    }

}
