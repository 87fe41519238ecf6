package com.solvino.qichebaojia.lib.app.base;

import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * A page that shows its name.
 */
public abstract class PlainInfoActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.mcbd__plain_info_activity;
    }

    @Override
    protected void initVariables(Bundle data) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TextView infoView = (TextView) findViewById(R.id.tv_plain_info);
        infoView.setText(getStatName());
    }

    @Override
    protected void initData() {
    }
}
