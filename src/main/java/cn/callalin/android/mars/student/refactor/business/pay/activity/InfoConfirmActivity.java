/*
 * Shows PayInfoConfirmFragment so the student can confirm sign-up details. launch stores a
 * ShouldCreateInfo under EXTRA_GOODS_INFO and adds FLAG_ACTIVITY_NEW_TASK when the context is not
 * an activity. onCreate then forwards the intent extras unchanged as the fragment's arguments.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.PayInfoConfirmFragment;
import cn.callalin.android.mars.student.refactor.business.pay.model.ShouldCreateInfo;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import jiakaokeyi.app.good.R;

/**
 * 报名基本信息的确认
 */
public class InfoConfirmActivity extends MarsBaseTitleActivity {

    /**
     * 入口启动用到的key
     * */
    public static final String EXTRA_GOODS_INFO = "extra_goodsInfo";

    public static void launch (Context context, ShouldCreateInfo shouldCreateInfo){
        Intent intent = new Intent(context, InfoConfirmActivity.class);
        // The fragment reads this object back from its arguments under the same EXTRA_GOODS_INFO
        // key.
        intent.putExtra(InfoConfirmActivity.EXTRA_GOODS_INFO, shouldCreateInfo);
        //如果不是在activity里面，则需要 FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PayInfoConfirmFragment fragment = new PayInfoConfirmFragment();
        // The extras pass through unchanged; if the intent carries none, the fragment gets null
        // arguments.
        fragment.setArguments(getIntent().getExtras());
        switchFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__pay_info_confirm);
    }
}
