package com.solvino.qichebaojia.lib.app.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;

/**
 * 浏览历史: the serial, car and news history pages, the given type's page first.
 */
public class HistoryActivity extends BaseActivity {
    private static final String EXTRA_HISTORY_TYPE = "history_type";

    private int historyType;

    public static void launch(Context context, int historyType) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra(EXTRA_HISTORY_TYPE, historyType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__history_activity;
    }

    @Override
    protected void initVariables(Bundle data) {
        historyType = data.getInt(EXTRA_HISTORY_TYPE);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_history);
        viewPager.setAdapter(new HistoryPagerAdapter(getSupportFragmentManager(), new int[]{historyType}));
        ((TabLayout) findViewById(R.id.tab_history)).setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "浏览历史";
    }
}
