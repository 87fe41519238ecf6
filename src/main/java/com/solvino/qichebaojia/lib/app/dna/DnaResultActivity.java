/*
 * Hosts DnaResultFragment in a plain container. The launch helpers build the Intent, adding the
 * entrance protocol only when one is given and the new-task flag for non-Activity contexts. On
 * finish it shows the same one-time hint toast as DnaActivity and shares its "mcbd__toast_dna"
 * flag, so the toast appears only on whichever of the two screens finishes first.
 */
package com.solvino.qichebaojia.lib.app.dna;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

/**
 * DNA结果页面。
 */
public class DnaResultActivity extends BaseActivity {
    /**
     * Launch without an entrance protocol, as used from DnaFragment.
     */
    public static void launch(Context context) {
        launch(context, null);
    }

    public static void launch(Context context, EntrancePageBase entrancePageProtocol) {
        Intent intent = new Intent(context, DnaResultActivity.class);
        if (null != entrancePageProtocol) {
            intent.putExtra("entrance_page_protocol", entrancePageProtocol);
        }
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__dummy_frag_container;
    }

    @Override
    protected void initVariables(Bundle bundle) {

    }

    @Override
    protected void initViews(Bundle bundle) {
        // Replaces rather than adds, so the container holds a single result fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.dummy_frag_container, DnaResultFragment.newInstance())
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getStatName() {
        return "DNA结果推荐页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Once either screen has set the flag, later finishes show no toast.
        if (!PreferenceUtils.getBoolean("mcbd__toast_dna", false)) {
            if (McbdUtils.isZalviNixApp(this)) {
                UiThreadUtils.toast("可以在“我-DNA测试”再次找到我");
            } else {
                UiThreadUtils.toast("您可以在“买车页右上角-DNA”再次找到我");
            }
            PreferenceUtils.putBoolean("mcbd__toast_dna", true);
        }
    }
}
