/*
 * An activity that shows a coach's details in a CoachDetailFragment2 built from the intent extras.
 * onCreate adds a CoachDetailTitleView to the title bar and hides the title shadow. A tap on the
 * title view's share area goes to the fragment's showPopView. Unlike CoachDetailActivity, it
 * stores no source extra.
 */
package cn.callalin.android.mars.student.refactor.business.coach.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.refactor.business.coach.fragment.CoachDetailFragment2;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailTitleView;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

public class UnEnterCoachActivity extends MarsBaseTitleActivity {

    public static void start(Context context, long coachId, boolean isFromCoachList) {
        Intent intent = new Intent(context, UnEnterCoachActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed only when the context isn't an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The extras bundle carries "coachId" and "isFromList" and is passed whole to the fragment
        // in onCreate.
        intent.putExtra("coachId", coachId);
        intent.putExtra("isFromList", isFromCoachList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is final so the click listener can capture it.
        final CoachDetailFragment2 coachDetailFragment2 = CoachDetailFragment2.newInstance(getIntent().getExtras());
        switchFragment(coachDetailFragment2);

        final CoachDetailTitleView titleView = CoachDetailTitleView.inflate(this);
        // Added with WRAP_CONTENT, so the title view sizes itself.
        getTitleView().addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 隐藏title的阴影
        getTitleShadow().setVisibility(View.GONE);

        titleView.getTopShareLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped view to showPopView.
                coachDetailFragment2.showPopView(v);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "教练详情";
    }

}
