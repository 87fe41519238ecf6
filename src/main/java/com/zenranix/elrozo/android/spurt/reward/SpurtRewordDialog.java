package com.zenranix.elrozo.android.spurt.reward;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.spurt.SpurtUtils;
import com.zenranix.elrozo.android.spurt.model.AwardInfoModel;
import com.zenranix.elrozo.android.spurt.reward.view.SpurtRewordDialogView;

/**
 * Tells the user the sprint award is won; its button and "my reward" open the reward page.
 */
public class SpurtRewordDialog extends DialogFragment implements View.OnClickListener {

    public static void show(FragmentManager fragmentManager, AwardInfoModel award, int passTimes) {
        Bundle args = new Bundle();
        args.putString("title", award.title);
        args.putString("award", award.awardName);
        args.putString("rule", award.rule);
        args.putInt("passTimes", passTimes);
        SpurtRewordDialog dialog = new SpurtRewordDialog();
        dialog.setArguments(args);
        dialog.show(fragmentManager, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        SpurtRewordDialogView view = SpurtRewordDialogView.inflate(container != null ? container.getContext() : getContext());
        view.getTitle().setText(args.getString("title"));
        view.getImage().setImageResource(R.drawable.spurt_ic_dialog_get_coin);
        view.getResultContentText().setText("恭喜你已通过" + args.getInt("passTimes") + "次模拟考试");
        view.getResultSubContentText().setText("获得" + args.getString("award"));
        String rule = args.getString("rule");
        view.getActivityRule().setText(rule);
        view.getActivityRule().setVisibility(TextUtils.isEmpty(rule) ? View.GONE : View.VISIBLE);
        view.getResultTipsText().setVisibility(View.GONE);
        view.getButtonSubText().setVisibility(View.GONE);
        view.getButton().setText("领取奖励");
        view.getMyReword().setText("我的奖励");
        view.getButton().setOnClickListener(this);
        view.getMyReword().setOnClickListener(this);
        view.getCloseButton().setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.close_button) {
            SpurtUtils.showRewardPage(getContext());
        }
        dismiss();
    }
}
