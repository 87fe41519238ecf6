package cn.callalin.android.mars.student.refactor.business.gift.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.gift.fragment.SendLuckyMoneyFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

/**
 * 给教练发红包
 */
public class SendLuckyMoneyActivity extends MarsBaseTitleActivity {

    public static void launch(Context context, long coachId, String coachName) {
        Intent intent = new Intent(context, SendLuckyMoneyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ChooseGiftActivity.EXTRA_COACH_ID, coachId);
        intent.putExtra(ChooseGiftActivity.EXTRA_COACH_NAME, coachName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityHandler = new SendLuckyMoneyFragment();
        this.activityHandler.setArguments(getIntent().getExtras());
        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return "发红包";
    }
}
