/*
 * Shows the student's order list by hosting OrderListFragment under the my-order-list title.
 * launch adds FLAG_ACTIVITY_NEW_TASK when the context is not an activity.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.OrderListFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import jiakaokeyi.app.good.R;

/**
 * 我的订单
 */

public class OrderListActivity extends MarsBaseTitleActivity {


    public static void launch(Context context){
        Intent intent = new Intent(context, OrderListActivity.class);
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
        OrderListFragment fragment = new OrderListFragment();
        // launch puts no extras into the intent, so on that path getExtras returns null and the
        // fragment starts with null arguments. Extras exist only if some other caller builds the
        // intent with them.
        fragment.setArguments(getIntent().getExtras());
        switchFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__my_order_list);
    }
}
