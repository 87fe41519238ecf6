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
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dummy_frag_container, PartnerMainFragment.newInstance(true))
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
