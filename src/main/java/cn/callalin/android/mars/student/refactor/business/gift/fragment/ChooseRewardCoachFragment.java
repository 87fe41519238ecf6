/*
 * Shows a reward button and logs an event each time the view is inflated. A click sends a
 * logged-out user to LoginHelper.login; a logged-in user gets RewardCoachActivity and a second
 * event.
 */
package cn.callalin.android.mars.student.refactor.business.gift.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.mars.student.refactor.business.gift.activity.RewardCoachActivity;

import app.booking.StatLogger;
import ui.list.BaseFragment3;

import com.zenranix.elrozo.android.utils.LoginHelper;

import jiakaokeyi.app.good.R;

public class ChooseRewardCoachFragment extends BaseFragment3 {

    private View rewardButton;

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {

        // Logged on every inflation, before any click.
        StatLogger.logEvent("evtetec201605", "打赏-赠送礼物-做完科四");

        rewardButton = contentView.findViewById(R.id.reward_btn);

        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click only starts login; it does not go on to open RewardCoachActivity
                // afterwards.
                if(!AccountManager.getInstance().isLogin()) {
                    LoginHelper.login(getContext());
                } else {
                    RewardCoachActivity.start(getContext());
                    StatLogger.logEvent("evtetec201605", "打赏-教练列表-做完科四");
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__choose_reward_coach;
    }

    @Override
    public String getStatName() {
        return "赠送礼物";
    }
}
