/*
 * Shows the order-info screen after a successful payment: a PaySuccessFragment under a title bar
 * whose right side carries an inflated text view labelled with the apply-refund string. The two
 * static launchers put either an order number or a PayInfo into the intent, and onCreate forwards
 * the whole extras bundle as fragment arguments. The right view is created only in onCreate and
 * exposed through getRightView, so it is null before onCreate runs. Nothing in this class attaches
 * a click listener to it.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.PaySuccessFragment;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;
import cn.callalin.android.ui.framework.activity.title.ActivityTitleView;

import jiakaokeyi.app.good.R;

/**
 * 支付成功
 */
public class PaySuccessActivity extends MarsBaseTitleActivity {
    public static final String EXTRA_ORDER_NUMBER = "extra_order_number";
    public static final String EXTRA_PAY_INFO = "extra_pay_info";
    private TextView rightView;

    public static void launch(Context context, String orderNumber) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
        // A non-activity context cannot start an activity without a new task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchWithPayInfo(Context context, PayInfo payInfo) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra(EXTRA_PAY_INFO, payInfo);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PaySuccessFragment fragment = new PaySuccessFragment();
        fragment.setArguments(getIntent().getExtras());

        switchFragment(fragment);

        ActivityTitleView titleView = getTitleView();

        // The cast requires the layout's root element to be a TextView. With a null parent, the
        // view stays unattached until setRightView places it in the title bar.
        rightView = (TextView) View.inflate(this, R.layout.mars_student__title_right_text, null);
        rightView.setText(R.string.mars_student__apply_refunded);

        titleView.setRightView(rightView, null);
    }

    /**
     * Returns null if called before onCreate has built the view.
     */
    public TextView getRightView() {
        return rightView;
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__order_info);
    }


}
