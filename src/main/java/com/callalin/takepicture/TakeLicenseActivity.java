/*
 * Hosts the licence-capture fragment and turns its parse result into this activity's result. The
 * launch methods start the activity for a result, and launchWithBucket also passes two upload
 * strings as extras. onCreate reads those extras and hands them to the fragment. It then registers
 * a callback that sets RESULT_OK with the parsed data, or RESULT_CANCELED, and finishes. A
 * permission denial reported by the fragment also finishes the activity without setting a result.
 */
package com.callalin.takepicture;

import licensekit.TakeLicenseCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.takepicture.lib.R;

import com.callalin.takepicture.api.ParseLicenseData;

/**
 * 扫描行驶证
 */
public class TakeLicenseActivity extends AppCompatActivity  implements TakeLicenseCallback{

    private static final String TAG = "TakeLicenseActivity";

    /**
     * Both launch methods start the activity with this code, so the caller matches it in its own
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 0x1000;

    /** 解析出的行驶证数据 */
    public static final String EXTRA_LICENSE_DATA = "KEY_LICENSE_DATA";

    /** 上传需要的数据 */
    public static final String EXTRA_BUCKET_STICKER = "KEY_BUCKET_STICKER";
    public static final String EXTRA_BUCKET_STICKER_KEY = "KEY_BUCKET_STICKER_KEY";

    /** 上传用的 bucket 数据 */
    private String bucketSticker;
    private String bucketStickerKey;


    // 启动Activity
    public static void launch(@NonNull Activity activity) {
        Intent intent = new Intent(activity, TakeLicenseActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
    //为了上传而存在的启动过程
    public static void launchWithBucket(@NonNull Activity activity, @NonNull String bucketSticker, @NonNull String bucketStickerKey) {
        // If either string is empty, a debug build throws. Other builds return without starting
        // the activity, so the caller receives no result at all.
        if (TextUtils.isEmpty(bucketSticker) || TextUtils.isEmpty(bucketStickerKey)) {
            if (CallalinConfig.isDebug()) {
                throw new IllegalArgumentException("bucket data is null");
            }
            return;
        }
        LogUtils.debug(TAG, "launchForResult, bucketSticker=" + bucketSticker + " bucketStickerKey=" + bucketStickerKey);
        Intent intent = new Intent(activity, TakeLicenseActivity.class);
        intent.putExtra(EXTRA_BUCKET_STICKER, bucketSticker);
        intent.putExtra(EXTRA_BUCKET_STICKER_KEY, bucketStickerKey);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the fragment setters below. When the activity was started through launch(),
        // both fields stay null and the fragment uses the upload call without the bucket.
        loadExtras();
        setContentView(R.layout.takepicture__activity_take_license);
        TakeLicenseFragment fragment = (TakeLicenseFragment) Fragment.instantiate(this, TakeLicenseFragment.class.getName());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.take_license_container, fragment);
        transaction.commitAllowingStateLoss();
        // The setters act on the same fragment instance that the transaction adds, so the values
        // reach it even if the commit has not run yet.
        fragment.setBucketSticker(bucketSticker);
        fragment.setBucketStickerKey(bucketStickerKey);
        fragment.setParseCallback(new TakeLicenseFragment.ParseCallback() {
            @Override
            public void onParsed(ParseLicenseData data) {
                // The fragment invokes this callback only after a successful parse, meaning a
                // non-null result with a non-empty plate number, so the RESULT_CANCELED branch is
                // a fallback.
                if (data != null) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_LICENSE_DATA, data);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
            }
        });
    }

    private void loadExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            bucketSticker = intent.getStringExtra(EXTRA_BUCKET_STICKER);
            bucketStickerKey = intent.getStringExtra(EXTRA_BUCKET_STICKER_KEY);
        }
    }

    @Override
    public void onPermissionGranted() {
        //do nothing
    }

    /**
     * The flag is ignored. It is true when the denial came through the settings-guide dialog, and
     * in both cases the activity closes.
     */
    @Override
    public void onPermissionDenied(boolean granted) {
        finish();
    }
}
