package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;

/**
 * The car search by conditions: holds the search screen, started from the given conditions.
 */
public class ConditionSelectCarActivity extends BaseActivity {
    private static final String EXTRA_INITIAL_CONDITION = "initial_condition";
    private static final String EXTRA_FROM_APP = "fromApp";

    private String initialCondition;

    public static void launch(Context context, String initialCondition, String fromApp, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, ConditionSelectCarActivity.class);
        intent.putExtra(EXTRA_INITIAL_CONDITION, initialCondition);
        intent.putExtra(EXTRA_FROM_APP, fromApp);
        intent.putExtra(EXTRA_ENTRANCE_PAGE_PROTOCOL, entrancePage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__dummy_frag_container;
    }

    @Override
    protected void initVariables(Bundle data) {
        initialCondition = data.getString(EXTRA_INITIAL_CONDITION);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("条件选车");
        if (savedInstanceState == null) {
            ConditionSelectCarFragment fragment = ConditionSelectCarFragment.newInstance(initialCondition);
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
        return "条件选车页";
    }
}
