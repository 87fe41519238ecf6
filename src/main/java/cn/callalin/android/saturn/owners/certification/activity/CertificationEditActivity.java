package cn.callalin.android.saturn.owners.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.owners.certification.fragment.CertificationEditFragment;

/**
 * 编辑车辆
 */
public class CertificationEditActivity extends FragmentContainerActivity {

    public static void launch(Context context, String certificateId) {
        Bundle args = new Bundle();
        args.putString("certificateId", certificateId);
        start(context, CertificationEditActivity.class, CertificationEditFragment.class, "编辑车辆", args);
    }

    /**
     * The licence scan is started by this page (TakeLicenseActivity.launch), so its result comes
     * here: the page's fragment takes it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
