/*
 * Hosts a single ChooseGiftFragment under the shared base-title layout and forwards every launch
 * extra to it as fragment arguments. Callers start it through startWithFlag or startForCoach.
 * These pack the coach id, coach name and kemu4 flag under the public key constants below.
 */
package cn.callalin.android.mars.student.refactor.business.gift.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.gift.fragment.ChooseGiftFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import jiakaokeyi.app.good.R;

/**
 * 选择礼物
 *
 */
public class ChooseGiftActivity extends MarsBaseTitleActivity {

    /**
     * These keys are shared with readers such as SendLuckyMoneyFragment, which looks up the coach
     * id and name through the same constants; the id is stored as a long.
     */
    public static final String EXTRA_COACH_ID = "extra_coach_id";
    public static final String EXTRA_COACH_NAME = "extra_coach_name";
    public static final String EXTRA_KEMU4 = "kemu4";

    private ChooseGiftFragment fragment;


    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragment = new ChooseGiftFragment();
        fragment.setArguments(getIntent().getExtras());

        switchFragment(fragment);
    }

    public static void startWithFlag(Context context, long coachId, String coachName, boolean kemu4) {
        Intent intent = new Intent(context, ChooseGiftActivity.class);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK or Android throws, so the flag is added only in that case.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle params = new Bundle();
        params.putLong(EXTRA_COACH_ID, coachId);
        params.putString(EXTRA_COACH_NAME, coachName);
        params.putBoolean(EXTRA_KEMU4, kemu4);
        intent.putExtras(params);
        context.startActivity(intent);
    }

    /**
     * Shorthand for startWithFlag with kemu4 set to false.
     */
    public static void startForCoach(Context context, long coachId, String coachName) {
        startWithFlag(context, coachId, coachName, false);
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__choose_gift);
    }
}
