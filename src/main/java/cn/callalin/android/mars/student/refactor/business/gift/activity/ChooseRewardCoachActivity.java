/*
 * Shows ChooseRewardCoachFragment under the shared base-title layout, titled with the send-gift
 * string. start launches it with no extras, so the fragment receives no arguments from here.
 */
package cn.callalin.android.mars.student.refactor.business.gift.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.gift.fragment.ChooseRewardCoachFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import jiakaokeyi.app.good.R;

/**
 * @desc : 打赏选择教练
 */
public class ChooseRewardCoachActivity extends MarsBaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ChooseRewardCoachActivity.class);
        // A non-Activity context has no task to launch into, so Android requires the new-task flag
        // there. An Activity context launches without it.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchFragment(new ChooseRewardCoachFragment());
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__send_gift);
    }
}
