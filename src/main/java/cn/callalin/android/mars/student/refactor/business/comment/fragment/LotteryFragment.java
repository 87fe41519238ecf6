/*
 * Renders the thank-you content inside LotteryActivity. It reads the score, earned flag and place
 * token from its arguments, shows either the earned score or a plain thanks line, and wires a
 * button to a points-mall page. A button click logs a coach or school event based on the token,
 * opens the URL through UrlRouter, and finishes the host activity.
 */
package cn.callalin.android.mars.student.refactor.business.comment.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.student.refactor.business.comment.activity.LotteryActivity;

import app.booking.StatLogger;

import comment.PlaceTokens;

import navigation.UrlRouter;

import ui.list.BaseFragment3;

import jiakaokeyi.app.good.R;

public class LotteryFragment extends BaseFragment3 {
    public static final String URL = "http://jifen.nav.example/mall?redirect=https://activity.m.duiba.com.cn/newtools/index?id=1910734&dblanding=https://www.duiba.com.cn/hdtoolNew/getActivityShareInfo?operatingActivityId=1910734";

    private TextView scoreView;
    private TextView scoreDescView;
    private View lotteryButton;
    private int score;
    private boolean gotScore;
    private String placeToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing score key yields 0. A missing gotScore key yields false, so only the thanks
        // line is shown.
        score = getArguments().getInt(LotteryActivity.EXTRA_SCORE);
        gotScore = getArguments().getBoolean(LotteryActivity.EXTRA_GOT_SCORE, false);
        placeToken = getArguments().getString(LotteryActivity.EXTRA_PLACE_TOKEN);
    }

    @Override
    protected void onInflated(View root, Bundle savedInstanceState) {
        scoreView = (TextView) root.findViewById(R.id.score);
        scoreDescView = (TextView) root.findViewById(R.id.score_desc);
        lotteryButton = root.findViewById(R.id.lottery_btn);
        // Only one of the two text views is set. The other keeps the text defined in the layout.
        if (gotScore) {
            // For example, a score of 20 displays as "20" followed by the coin unit.
            scoreView.setText(score + "金币");
        }else {
            scoreDescView.setText("感谢您的耐心评价！");
        }
        lotteryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is done on the constant, so a null token falls through to the
                // school label instead of throwing.
                if (PlaceTokens.COACH_TOKEN.equals(placeToken)){
                    StatLogger.logEvent("evtetec201605","感谢教练评价-点击去抽奖");
                }else {
                    StatLogger.logEvent("evtetec201605","感谢驾校评价-点击去抽奖");
                }
                UrlRouter.open(URL);
                // The host activity is closed right after the router opens the link, so returning
                // from that page skips this screen.
                getActivity().finish();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__activity_lottery;
    }

    @Override
    public String getStatName() {
        return "感谢评价";
    }
}
