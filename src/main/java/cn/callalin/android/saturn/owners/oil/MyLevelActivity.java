/*
 * Hosts MyLevelFragment under a titled bar. It adds a right-hand text link that opens the level
 * privileges page and logs a click event. It also reports page start and page end for statistics
 * from onStart and onStop.
 */
package cn.callalin.android.saturn.owners.oil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.activity.SaturnBaseTitleActivity;
import cn.callalin.android.saturn.core.utils.DimenUtils;
import stat.StatLogger;
import zone.ZoneNavigator;

public class MyLevelActivity extends SaturnBaseTitleActivity {

    private MyLevelFragment myLevelFragment;

    /**
     * A context that is not an activity, such as the application context, has no task to join, so
     * FLAG_ACTIVITY_NEW_TASK is required; without it startActivity throws.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyLevelActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new fragment is made on every onCreate, including after the activity is recreated.
        myLevelFragment = (MyLevelFragment) Fragment.instantiate(this, MyLevelFragment.class.getName());
        replaceFragment(myLevelFragment);

        TextView rightExToolsTextView = new TextView(this);
        rightExToolsTextView.setText("等级特权");
        rightExToolsTextView.setTextSize(14.0f);
        rightExToolsTextView.setGravity(Gravity.CENTER_VERTICAL);
        rightExToolsTextView.setTextColor(getResources().getColor(R.color.saturn__my_level_top_right_text_color));
        rightExToolsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZoneNavigator.openUrl("http://share.example/activity/coin-rule/gradePrivilege", true);
                StatLogger.onEvent("我的等级页-等级特权-点击");
            }
        });
        // The 16dp padding on both sides widens the tap area, and MATCH_PARENT height with centre
        // gravity keeps the text vertically centred in the bar.
        int padding = DimenUtils.dipToPx(16.0f);
        rightExToolsTextView.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams rightExToolsTextViewLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rightExToolsTextViewLayoutParams.gravity = Gravity.CENTER;
        getTitleBar().addRightView(rightExToolsTextView, rightExToolsTextViewLayoutParams);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart and onStop pair page start with page end, so each visible period is logged once.
        StatLogger.onPageStart("我的等级页");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatLogger.onPageEnd("我的等级页");
    }

    @Override
    protected String getTitleText() {
        return "我的等级";
    }

    @Override
    public String getStatName() {
        return "我的等级";
    }

}
