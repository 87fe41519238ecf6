/*
 * Hosts the condition-picking fragment under a custom title bar whose title toggles a drop-down
 * list of basic-info categories. `launch` packs the initial condition, an extra
 * `ConditionSelectCarParam` and a request id into the intent, and `initViews` passes them to
 * `ConditionSelectCarConditionFragment.newInstance`. The category list is built from
 * `ConditionSelectionCarConditions.BASIC_INFO`. Picking a category retitles the bar, closes the
 * list and scrolls the fragment's scroll view to that category's stored top offset. The open or
 * closed state lives only in `showBasicInfoList`, which `toggleBasicInfoWindow` flips.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.reputation.ReputationCategoryAdapter;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public class ConditionSelectCarConditionActivity extends BaseActivity implements View.OnClickListener,
        ReputationCategoryAdapter.OnCategoryClickListener {
    public static final String EXTRA_INITIAL_CONDITION = "initial_condition";
    public static final String EXTRA_EXTRA_CONDITION = "extra_condition";
    public static final String EXTRA_REQUEST_ID = "request_id";

    public static void launch(
            Context context,
            String initialCondition,
            ConditionSelectCarParam extraCondition,
            int requestId
    ) {
        Intent intent = new Intent(context, ConditionSelectCarConditionActivity.class);
        // An empty initial condition is left out, so the fragment later receives null from
        // `getStringExtra`.
        if (!TextUtils.isEmpty(initialCondition)) {
            intent.putExtra(EXTRA_INITIAL_CONDITION, initialCondition);
        }
        if (extraCondition != null) {
            intent.putExtra(EXTRA_EXTRA_CONDITION, extraCondition);
        }
        intent.putExtra(EXTRA_REQUEST_ID, requestId);

        // Starting an activity from a non-Activity context such as the application needs a new
        // task, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ConditionSelectCarConditionFragment conditionFragment;

    /**
     * True while the category drop-down is open; it starts closed.
     */
    private boolean showBasicInfoList = false;

    private View ivBack;
    private TextView tvBasicInfoTitle;
    private View flBasicInfoList;
    private RecyclerView recyclerView;

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__condition_select_car_condition_cactivity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle("条件选车");

        ivBack = findViewById(R.id.iv_back);
        tvBasicInfoTitle = (TextView) findViewById(R.id.tv_basic_info_title);
        flBasicInfoList = findViewById(R.id.fl_basic_info_list);
        recyclerView = (RecyclerView) findViewById(R.id.basic_info_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ReputationCategoryAdapter reputationCategoryAdapter = new ReputationCategoryAdapter(this);
        List<String> strings = new ArrayList<>(10);

        // Category names follow the order of `BASIC_INFO`, and `onCategoryClick` later matches
        // them back by name.
        for (int i = 0; i < ConditionSelectionCarConditions.BASIC_INFO.size(); i++) {
            strings.add(ConditionSelectionCarConditions.BASIC_INFO.get(i).getCategory());
        }
        reputationCategoryAdapter.setData(strings);
        recyclerView.setAdapter(reputationCategoryAdapter);

        ivBack.setOnClickListener(this);
        tvBasicInfoTitle.setOnClickListener(this);
        flBasicInfoList.setOnClickListener(this);

        // On recreation the fragment manager already holds the fragment under the tag "fragment",
        // so it is reused instead of added a second time.
        conditionFragment = (ConditionSelectCarConditionFragment)
                getSupportFragmentManager().findFragmentByTag("fragment");
        if (conditionFragment == null) {
            conditionFragment = ConditionSelectCarConditionFragment.newInstance(
                    getIntent().getStringExtra(EXTRA_INITIAL_CONDITION),
                    (ConditionSelectCarParam) getIntent().getSerializableExtra(EXTRA_EXTRA_CONDITION),
                    getIntent().getIntExtra(EXTRA_REQUEST_ID, 0)
            );
            // The fragment gets the title view so that it can update the title text itself.
            conditionFragment.setActivityTitleView(tvBasicInfoTitle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.condition_select_car_activity_container, conditionFragment, "fragment")
                    .hide(conditionFragment)
                    .show(conditionFragment)
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getStatName() {
        return "条件选车选条件页";
    }

    @Override
    public boolean isStatistic() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            finish();
            clickBack = true;
        } else if (v == tvBasicInfoTitle || v == flBasicInfoList) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击标题");
            // Passing the current state makes the method flip it: open closes, closed opens.
            toggleBasicInfoWindow(showBasicInfoList);
        }
    }

    @Override
    public void onCategoryClick(View v, String name) {
        UserBehaviorStatisticsUtils.onEvent(this, "点击" + name);
        tvBasicInfoTitle.setText(name);
        // Closes the drop-down, since it was open for the item to be tapped.
        toggleBasicInfoWindow(showBasicInfoList);

        if (conditionFragment != null) {
            for (int i = 0; i < ConditionSelectionCarConditions.BASIC_INFO.size(); i++) {
                // The first category with an equal name wins; if none matches, the scroll position
                // stays as it is.
                if (ConditionSelectionCarConditions.BASIC_INFO.get(i).getCategory().equals(name)) {
                    conditionFragment.getScrollView().
                            scrollTo(0, ConditionSelectionCarConditions.BASIC_INFO.get(i).getTopY());
                    break;
                }
            }
        }
    }

    /**
     * Despite the parameter name, callers pass the current open flag, so `true` means "is open
     * now, close it". For example, with `showBasicInfoList` false the call sets it true, shows the
     * up arrow and makes the list visible.
     */
    private void toggleBasicInfoWindow(boolean isClose) {
        showBasicInfoList = !isClose;
        tvBasicInfoTitle.setCompoundDrawablesWithIntrinsicBounds(
                0, 0,
                showBasicInfoList ? R.drawable.mcbd__condition_basic_info_up : R.drawable.mcbd__condition_basic_info_down,
                0);
        flBasicInfoList.setVisibility(showBasicInfoList ? View.VISIBLE : View.GONE);
    }


}
