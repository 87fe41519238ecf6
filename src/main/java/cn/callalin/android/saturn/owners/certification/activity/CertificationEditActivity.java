package cn.callalin.android.saturn.owners.certification.activity;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.fragment.TextFragment;

/**
 * 编辑车辆
 */
public class CertificationEditActivity extends FragmentContainerActivity {

    public static void launch(Context context, String certificateId) {
        Bundle args = new Bundle();
        args.putString("certificateId", certificateId);
        start(context, CertificationEditActivity.class, TextFragment.class, "编辑车辆", args);
    }
}
