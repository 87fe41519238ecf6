package cn.callalin.android.saturn.owners.certification.activity;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.owners.certification.fragment.CertificationFragment;

/**
 * 车主认证
 */
public class CertificationActivity extends FragmentContainerActivity {

    public static void launch(Context context) {
        Bundle args = new Bundle();
        start(context, CertificationActivity.class, CertificationFragment.class, "车主认证", args);
    }
}
