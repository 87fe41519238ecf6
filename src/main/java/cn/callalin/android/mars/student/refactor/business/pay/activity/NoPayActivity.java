/*
 * An order-detail screen for an unpaid order. It hosts NoPayFragment and adds a cancel-order text
 * button on the right of the title bar. It can be started with just an order number or with a full
 * PayInfo, each stored under its own key, and onCreate forwards whichever extras arrived to the
 * fragment. getRightView exposes the button so that other code can act on it, since this class
 * attaches no behaviour to it.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.NoPayFragment;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;
import cn.callalin.android.ui.framework.activity.title.ActivityTitleView;

import jiakaokeyi.app.good.R;

/**
 * 待支付界面
 */

public class NoPayActivity extends MarsBaseTitleActivity {

    public static final String EXTRA_ORDER_NUMBER = "extra_order_number";
    public static final String EXTRA_PAY_INFO = "extra_pay_info";
    /**
     * Null until onCreate has inflated it.
     */
    private TextView rightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化布局
        NoPayFragment fragment = new NoPayFragment();
        //上级的Bundle需要继续往下传
        fragment.setArguments(getIntent().getExtras());
        switchFragment(fragment);

        ActivityTitleView titleView = getTitleView();
        // The view is inflated without a parent, so the root layout attributes of
        // mars_student__title_right_text are not applied at this step.
        rightView = (TextView) View.inflate(this, R.layout.mars_student__title_right_text, null);
        rightView.setText(R.string.mars_student__cancel_order);
        titleView.setRightView(rightView, null);
    }

    /**
     * 标题栏右侧的取消订单按钮
     */
    public TextView getRightView() {
        return rightView;
    }

    public static void launch(Context context, String orderNumber) {
        // Only EXTRA_ORDER_NUMBER is set on this path, so EXTRA_PAY_INFO is absent from the
        // fragment's arguments.
        Intent intent = new Intent(context, NoPayActivity.class);
        //**只传递一个核心字段
        intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
        //如果不是在activity里面，则需要 FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 需要把订单相关的信息全部传过来
     */
    public static void launch(Context context, PayInfo payInfo) {
        // This is the counterpart to the order-number launcher: here EXTRA_ORDER_NUMBER is absent,
        // so the arguments carry only the PayInfo key.
        Intent intent = new Intent(context, NoPayActivity.class);
        intent.putExtra(EXTRA_PAY_INFO, payInfo);
        //如果不是在activity里面，则需要 FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__order_info);
    }
}
