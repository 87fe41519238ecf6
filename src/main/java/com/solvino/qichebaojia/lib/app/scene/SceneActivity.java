package com.solvino.qichebaojia.lib.app.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.main.SceneSelectCarFragment;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;

/**
 * Choosing a car by scene of use: hosts SceneSelectCarFragment.
 */
public class SceneActivity extends BaseActivity {

    public static void launch(Context context, int requestCode, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, SceneActivity.class);
        intent.putExtra(EXTRA_ENTRANCE_PAGE_PROTOCOL, entrancePage);
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__fragment_holder;
    }

    @Override
    protected void initVariables(Bundle data) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("scene_select_car");
        if (fragment == null) {
            fragment = SceneSelectCarFragment.newInstance();
            // Hidden and shown again so that the fragment counts as visible and loads its data.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_frag_container, fragment, "scene_select_car")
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
        return "场景选车";
    }
}
