/*
 * A window-style activity that hosts DeleteOrderFragment. launch stores the PayInfo under
 * EXTRA_DELETE_ITEM, and onCreate hands the intent extras to the fragment as its arguments.
 * EXTRA_DELETE_ORDER is declared here but not used within this class.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.DeleteOrderFragment;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.ui.framework.activity.BaseActivity;

import jiakaokeyi.app.good.R;

/**
 * 删除订单的弹窗
 */

public class DeleteOrderWindowActivity extends BaseActivity {

    //删除Items用的key
    public static final String EXTRA_DELETE_ITEM = "extra_delete_item";
    //删除订单的key
    public static final String EXTRA_DELETE_ORDER = "extra_delete_order";

    /**
     * FLAG_ACTIVITY_NEW_TASK is never added here, so callers must pass an activity context for
     * startActivity to succeed.
     */
    public static void launch(Context context, PayInfo deleteItem) {
        Intent intent = new Intent(context, DeleteOrderWindowActivity.class);
        intent.putExtra(EXTRA_DELETE_ITEM, deleteItem);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DeleteOrderFragment fragment = new DeleteOrderFragment();
        //直接把参数传给fragment
        fragment.setArguments(getIntent().getExtras());
        switchFragment(fragment);
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__delete_order);
    }

    //关闭时不使用过渡动画
    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must run right after finish to take effect, and the two zeros
        // select no enter or exit animation.
        overridePendingTransition(0, 0);
    }
}
