/*
 * A window-style activity that shows RefundSuccessFragment for one order. launch stores only the
 * order number under EXTRA_ORDER_NUMBER. onCreate passes the intent extras unchanged as the
 * fragment's arguments, so the fragment finds the number under that same key.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.RefundSuccessFragment;
import cn.callalin.android.ui.framework.activity.BaseActivity;

import jiakaokeyi.app.good.R;

/**
 * 申请退款的弹窗
 */
public class ApplyRefundWindowActivity extends BaseActivity {

    /**
     * 入口启动需要用到的key
     */
    public static final String EXTRA_ORDER_NUMBER = "extra_order_number";

    public static void launch(Context context, String orderNumber) {
        Intent intent = new Intent(context, ApplyRefundWindowActivity.class);
        //**只传递一个核心字段
        intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
        //如果不是在activity里面，则需要 FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化布局
        RefundSuccessFragment fragment = new RefundSuccessFragment();
        //传递退款相关的参数
        fragment.setArguments(getIntent().getExtras());
        switchFragment(fragment);
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__apply_refunded);
    }
}
