/*
 * Hosts RefundApplyFragment for both refunding and cancelling an order. launch packs the PayInfo
 * and a status flag into the intent. onCreate hands that whole bundle to the fragment, and
 * getTitleText picks the title from the same status extra.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.RefundApplyFragment;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import jiakaokeyi.app.good.R;

/**
 * 本类作为申请退款窗口（退款和撤销订单都使用）
 */
public class ApplyRefundActivity extends MarsBaseTitleActivity {

    /**
     * 入口启动时用的key
     */
    public static final String EXTRA_PAY_INFO = "extra_pay_info";
    public static final String EXTRA_STATUS = "extra_status";
    public static final int STATUS_REFUNDED = 0;
    public static final int STATUS_CANCELLED = 1;

    /**
     * 上级列表传过来的申请状态
     */
    private static int status = STATUS_REFUNDED;

    /**
     * Also writes the static status shared by all instances; the title is read from the intent
     * extra.
     */
    public static void launch(Context context, PayInfo payInfo, int cancel) {
        Intent intent = new Intent(context, ApplyRefundActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_PAY_INFO, payInfo);
        // The status is expected to be STATUS_REFUNDED (0) or STATUS_CANCELLED (1), but any int is
        // stored as given.
        bundle.putInt(EXTRA_STATUS, cancel);
        intent.putExtras(bundle);
        //如果不是在activity里面，则需要 FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        status = cancel;
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化布局
        RefundApplyFragment fragment = new RefundApplyFragment();
        //上级的Bundle需要继续往下传
        fragment.setArguments(getIntent().getExtras());
        // getExtras returns null if the activity was started without extras, and the fragment then
        // gets null arguments.
        switchFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        // A missing extra defaults to STATUS_REFUNDED. Any value other than 0, for example 1 or 2,
        // gives the cancel-order title.
        if (getIntent().getIntExtra(EXTRA_STATUS, STATUS_REFUNDED) == STATUS_REFUNDED) {
            return StringUtils.getString(R.string.mars_student__apply_refunded);
        } else {
            return StringUtils.getString(R.string.mars_student__cancel_order);
        }
    }
}
