/*
 * Hosts SelectCoachFragment under the choose-coach title. start launches it without extras and
 * adds the new-task flag only for non-Activity contexts.
 */
package cn.callalin.android.mars.student.refactor.business.gift.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.gift.fragment.SelectCoachFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import jiakaokeyi.app.good.R;

/**
 * @desc : 选择教练
 */
public class RewardCoachActivity extends MarsBaseTitleActivity {
    private SelectCoachFragment fragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, RewardCoachActivity.class);
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh fragment is created on each onCreate, including after the activity is recreated,
        // and shown through switchFragment.
        fragment = new SelectCoachFragment();
        switchFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__choose_coach);
    }
}
