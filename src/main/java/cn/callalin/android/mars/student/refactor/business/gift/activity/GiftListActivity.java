/*
 * Shows MyRewardFragment under the title 我的打赏; launch starts the screen and then records a stat
 * event.
 */
package cn.callalin.android.mars.student.refactor.business.gift.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.gift.fragment.MyRewardFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import app.booking.StatLogger;

/**
 * @desc   我的打赏
 */
public class GiftListActivity extends MarsBaseTitleActivity {


    public static void launch(Context context) {
        Intent intent = new Intent(context, GiftListActivity.class);
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The event is logged once per launch call, after startActivity returns, not when the
        // screen is created. Opening this activity by any other route records nothing.
        StatLogger.logEvent("evtetec201605", "我的教练列表页-打赏记录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        switchFragment(new MyRewardFragment());
    }

    @Override
    protected String getTitleText() {
        return "我的打赏";
    }
}
