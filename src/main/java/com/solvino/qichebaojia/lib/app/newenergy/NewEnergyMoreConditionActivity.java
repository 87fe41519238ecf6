/*
 * Hosts NewEnergyMoreConditionFragment for choosing extra filter conditions. launch packs an
 * optional initial condition string and an optional ConditionSelectCarParam into the Intent. It
 * starts the screen for a result through ActivityResultHelper when it can, or as a plain start
 * otherwise. initVariables reads both values back, and initViews hands them to the fragment,
 * created only once per tag so a recreated activity reuses the restored fragment.
 */
package com.solvino.qichebaojia.lib.app.newenergy;

import activityresult.ActivityResultCallback;
import activityresult.ActivityResultHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;

public class NewEnergyMoreConditionActivity extends BaseActivity {

    private String initialParam;
    private ConditionSelectCarParam extraParam;

    /**
     * 启动车型更多条件选择页面
     *
     * @param initialCondition 初始状态下已选择的条件
     */
    public static void launch(Context ctx, String initialCondition, ConditionSelectCarParam extraParam, int requestCode,
                              ActivityResultCallback callback) {
        Intent intent = new Intent(ctx, NewEnergyMoreConditionActivity.class);

        // Empty conditions and a null param are left out of the Intent, so initVariables then
        // reads null for them.
        if (StringUtils.isNotEmpty(initialCondition)) {
            intent.putExtra("initial_condition", initialCondition);
        }

        if (extraParam != null) {
            intent.putExtra("extra_condition", extraParam);
        }

        // The result path needs both an Activity and a positive request code; otherwise the screen
        // starts normally and the callback is never registered.
        if (ctx instanceof Activity && requestCode > 0) {
            ActivityResultHelper.from((Activity) ctx).startActivityForResult(intent, requestCode, callback);
        } else {
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__fragment_holder;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        // getString and getSerializable return null for absent keys, and the fragment receives
        // those nulls as they are.
        this.initialParam = bundle.getString("initial_condition");
        this.extraParam = (ConditionSelectCarParam) bundle.getSerializable("extra_condition");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("更多条件");

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("more_condition");
        if (fragment == null) {
            // The parameters only reach a newly created fragment; when a fragment with this tag
            // already exists, it keeps the arguments it was created with.
            fragment = NewEnergyMoreConditionFragment.newInstance(this.initialParam, this.extraParam);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_frag_container, fragment, "more_condition")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getStatName() {
        return "新能源-更多条件页";
    }

}
