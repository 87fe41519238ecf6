/*
 * Hosts NewEnergyFragment inside a single fragment container under the title "新能源". launch passes
 * an entrance-page object as an extra. initViews adds the fragment only when none with the tag
 * "new_energy" exists yet, so a recreated activity keeps the fragment restored by the
 * FragmentManager instead of stacking a second one. initData and initVariables do nothing here.
 */
package com.solvino.qichebaojia.lib.app.newenergy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class NewEnergyActivity extends BaseActivity {

    private ViewPager viewPager;
    private SmartTabLayout tabLayout;

    public static void launch(Context ctx, EntrancePageBase entrancePageBase) {
        Intent intent = new Intent(ctx, NewEnergyActivity.class);
        intent.putExtra("entrance_page_protocol", entrancePageBase);

        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        ctx.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__fragment_holder;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("新能源");

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("new_energy");
        if (fragment == null) {
            fragment = NewEnergyFragment.newInstance();
            // hide and show run in the same transaction, so the fragment ends visible;
            // commitAllowingStateLoss lets the commit go through even after state has been saved.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_frag_container, fragment, "new_energy")
                    .hide(fragment)
                    .show(fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getStatName() {
        return "新能源页";
    }

}
