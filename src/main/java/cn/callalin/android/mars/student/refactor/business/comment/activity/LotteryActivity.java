/*
 * Shows a thank-you screen after a coach or school review is sent, hosting a LotteryFragment that
 * receives this activity's intent extras unchanged. The static start method packs the score,
 * whether it was earned, and the place token into those extras. The activity keeps its own copy of
 * the place token so the title bar's done button can log the right event before closing.
 */
package cn.callalin.android.mars.student.refactor.business.comment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.student.refactor.business.comment.fragment.LotteryFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;
import cn.callalin.android.ui.framework.activity.title.ActivityTitleView;

import app.booking.StatLogger;

import comment.PlaceTokens;

import jiakaokeyi.app.good.R;

public class LotteryActivity extends MarsBaseTitleActivity {

    /**
     * Extra keys are public because LotteryFragment reads the same keys from its arguments.
     * Renaming one here changes both sides.
     */
    public static final String EXTRA_SCORE = "score";
    public static final String EXTRA_GOT_SCORE = "got_score";
    public static final String EXTRA_PLACE_TOKEN = "placeToken";
    private String placeToken;
    private TextView rightView;

    /**
     * The context may be an Activity or any other Context, such as an application context.
     */
    public static void start(Context activity, int score, boolean gotScore, String placeToken) {
        Intent intent = new Intent(activity, LotteryActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, because there is no task to join.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SCORE, score);
        bundle.putBoolean(EXTRA_GOT_SCORE, gotScore);
        bundle.putString(EXTRA_PLACE_TOKEN, placeToken);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHandler = new LotteryFragment();
        // The fragment gets the whole extras bundle, so score, gotScore and placeToken reach it
        // under the same keys set in start.
        activityHandler.setArguments(getIntent().getExtras());
        // This is read separately from the fragment's copy because the done button below lives in
        // the activity and needs the token too.
        placeToken = getIntent().getStringExtra(EXTRA_PLACE_TOKEN);
        switchFragment(activityHandler);
        ActivityTitleView temp = getTitleView();
        rightView = (TextView) View.inflate(this, R.layout.mars_student__title_right_text, null);
        rightView.setText("完成");
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact match with COACH_TOKEN logs the coach label. Any other token,
                // including null, logs the school label.
                if (PlaceTokens.COACH_TOKEN.equals(placeToken)){
                    StatLogger.logEvent("evtetec201605","感谢教练评价-点击完成");
                }else {
                    StatLogger.logEvent("evtetec201605","感谢驾校评价-点击完成");
                }
                finish();
            }
        });
        temp.setRightView(rightView, null);
    }

    @Override
    protected String getTitleText() {
        return "感谢评价";
    }
}
