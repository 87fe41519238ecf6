/*
 * Shows a titled recommendation screen whose content is an AdviserFragment. launch puts a single
 * boolean into the extras, and onCreate hands the whole extras bundle to the fragment as its
 * arguments. onRestart is forwarded to the fragment, which relies on onCreate having already
 * assigned adviserFragment. A RESULT_OK result for request code 0 closes the screen.
 */
package cn.callalin.android.mars.student.refactor.business.apply.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.android.mars.student.refactor.business.apply.fragment.AdviserFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import jiakaokeyi.app.good.R;

/**
 * 推荐中
 */
public class AdviserActivity extends MarsBaseTitleActivity {
    /**
     * Extras key for the boolean given to launch; the fragment reads it from its arguments.
     */
    public static final String EXTRA_FROM_LAUNCH_PAGE = "from_launch_page";

    private AdviserFragment adviserFragment;

    public static void launch(Context context, boolean hasMasterCard) {
        Intent intent = new Intent(context, AdviserActivity.class);

        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_FROM_LAUNCH_PAGE, hasMasterCard);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; setFlags
        // is enough here because the intent is new and has no other flags.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adviserFragment = AdviserFragment.Companion.create();
        // The extras are passed whole, so the fragment sees EXTRA_FROM_LAUNCH_PAGE under the same
        // key.
        adviserFragment.setArguments(getIntent().getExtras());
        switchFragment(adviserFragment);
    }

    @Override
    protected String getTitleText() {
        return "推荐中";
    }

    @Override
    public String getStatName() {
        return "学车需求/推荐中";
    }

    public TextView getRightView() {
        return null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Lets the fragment react each time the screen comes back from the stopped state.
        adviserFragment.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK closes the screen; any other result leaves it open.
        if (resultCode == RESULT_OK && requestCode == 0) {
            finish();
        }
    }
}
