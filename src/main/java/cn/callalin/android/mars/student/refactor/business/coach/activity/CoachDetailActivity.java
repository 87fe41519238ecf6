/*
 * An activity that shows one coach's details in a CoachDetailFragment built from the intent
 * extras. Its launchers all go through startWithOptions, which stores the coach id, the list flag
 * and the source. onCreate also adds a 48dp share button to the title bar, which opens the
 * fragment's pop view, and hides the title shadow.
 */
package cn.callalin.android.mars.student.refactor.business.coach.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.mars.student.refactor.business.coach.fragment.CoachDetailFragment;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailTitleView;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

public class CoachDetailActivity extends MarsBaseTitleActivity {

    public static void launch(Context context, long coachId) {
        // Uses a null source and false for isFromList.
        startWithOptions(context, coachId, null, false);
    }

    public static void startWithOptions(Context context, long coachId, String source, boolean isFromCoachList) {
        Intent intent = new Intent(context, CoachDetailActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These keys go into the extras bundle that onCreate passes whole to CoachDetailFragment.
        intent.putExtra("coachId", coachId);
        intent.putExtra("isFromList", isFromCoachList);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    public static void launchWithSource(Context context, long coachId, String source) {
        startWithOptions(context, coachId, source, false);
    }

    @Override
    protected String getTitleText() {
        return "教练详情";
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        // The fragment is final so the click listener below can capture it.
        final CoachDetailFragment fragment = CoachDetailFragment.CoachDetailFactory.newInstance(getIntent().getExtras());
        switchFragment(fragment);

        final CoachDetailTitleView titleView = CoachDetailTitleView.inflate(this);
        titleView.getTopShareLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the share area in the title goes to the fragment, which shows its pop
                // view.
                fragment.showCoachPopView();
            }
        });
        // dip2px turns 48 dp into pixels for both width and height, giving a square slot in the
        // title bar.
        getTitleView().addView(titleView, new ViewGroup.LayoutParams(DimensionUtils.dip2px(48.0f), DimensionUtils.dip2px(48.0f)));

        getTitleShadow().setVisibility(View.GONE);
    }
}
