/*
 * An activity that shows a coach's introduction. start puts a CoachDetailModel into the intent,
 * and onCreate reads it back and passes it to a CoachIntroduceFragment.
 */
package cn.callalin.android.mars.student.refactor.business.coach.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.coach.fragment.CoachIntroduceFragment;
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

public class CoachIntroduceActivity extends MarsBaseTitleActivity {

    public static void start(Context context, CoachDetailModel coachDetailModel) {
        Intent intent = new Intent(context, CoachIntroduceActivity.class);
        // NEW_TASK is added only when the context isn't an Activity, since starting from such a
        // context requires it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The same key, ARG_COACH_DETAIL, is used for reading in onCreate, so both sides must keep
        // it.
        intent.putExtra(CoachIntroduceFragment.ARG_COACH_DETAIL, coachDetailModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Read back with getSerializableExtra, so the model travels as a Serializable. If the
        // extra is absent, this returns null and null goes to the fragment.
        CoachDetailModel detailModel = (CoachDetailModel) getIntent().getSerializableExtra(CoachIntroduceFragment.ARG_COACH_DETAIL);
        switchFragment(CoachIntroduceFragment.newInstance(detailModel));
    }

    @Override
    protected String getTitleText() {
        return "教练简介";
    }
}
