/*
 * Hosts the game-center screen: launch starts it from any Context, and initViews places the
 * fragment supplied by RubikFramework into the content holder.
 */
package cn.callalin.android.framework.lib.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.callalin.android.framework.lib.R;
import cn.callalin.android.framework.lib.RubikFramework;
import cn.callalin.android.framework.lib.base.RubikBaseActivity;

public class RubikMainActivity extends RubikBaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, RubikMainActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "游戏中心";
    }

    @Override
    protected int initContentView() {
        return R.layout.rubik__frame_layout_holder;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.content_holder);
        // After recreation the FragmentManager restores the earlier fragment, so a new one is
        // added only when the holder is empty, which avoids stacking a duplicate.
        if (fragment == null) {
            Fragment mainFragment = RubikFramework.getInstance().getMainFragment();
            fm.beginTransaction()
                .replace(R.id.content_holder, mainFragment)
                .commit();
        }
    }

    @Override
    protected void initData() {

    }
}
