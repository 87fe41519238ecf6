/*
 * Lets the user pick a driving licence type. Three static launchers pack the current licence type
 * and city code into the same two extras. onCreate forwards those extras unchanged as the
 * arguments of LicenseTypeFragment, which it installs under a localized title.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import app.inquiry.ui.LicenseTypeFragment;

import jiakaokeyi.app.good.R;

public class LicenseTypeActivity extends MarsBaseTitleActivity {

    /**
     * These keys end up in the fragment's arguments via onCreate, so whatever reads them there
     * must use the same strings.
     */
    public static final String EXTRA_LICENSE_TYPE = "license_type";
    public static final String EXTRA_CITY_CODE = "city_code";

    /**
     * 启动驾照类型选择页面
     */
    public static void launch(Context context, String licenseType, String cityCode) {
        Intent intent = new Intent(context, LicenseTypeActivity.class);

        // 当context为非Activity(如：Application)时，Intent中必须包含FLAG_ACTIVITY_NEW_TASK的flag
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        // Null values are allowed here; Bundle stores the key with a null string.
        bundle.putString(EXTRA_LICENSE_TYPE, licenseType);
        bundle.putString(EXTRA_CITY_CODE, cityCode);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * 启动驾照类型选择页面(Activity)，并等待返回结果
     */
    public static void launchForResult(Activity activity, int requestCode, String licenseType, String cityCode) {
        Intent intent = new Intent(activity, LicenseTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_LICENSE_TYPE, licenseType);
        bundle.putString(EXTRA_CITY_CODE, cityCode);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动驾照类型选择页面(Fragment)，并等待返回结果
     */
    public static void launchFromFragment(Fragment fragment, Context context, int requestCode, String licenseType, String cityCode) {
        // The context only builds the Intent; starting through the fragment routes the result to
        // that fragment's onActivityResult rather than only to its activity.
        Intent intent = new Intent(context, LicenseTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_LICENSE_TYPE, licenseType);
        bundle.putString(EXTRA_CITY_CODE, cityCode);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityHandler = new LicenseTypeFragment();
        // Passing the intent extras as fragment arguments keeps them with the fragment if it is
        // recreated.
        activityHandler.setArguments(getIntent().getExtras());

        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__school_type);
    }
}
