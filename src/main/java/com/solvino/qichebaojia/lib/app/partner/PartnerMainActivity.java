package com.solvino.qichebaojia.lib.app.partner;

import android.os.Bundle;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;

/**
 * Holds the car-buying home screen on its own, with its back button.
 */
public class PartnerMainActivity extends BaseActivity {

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__dummy_frag_container;
    }

    @Override
    protected void initVariables(Bundle data) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            PartnerMainFragment fragment = PartnerMainFragment.newInstance(true);
            // Added straight to its activity, so no pager reports it visible.
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dummy_frag_container, fragment)
                    .commit();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "买车首页";
    }
}
