/*
 * Opens a titled screen that hosts CorrectNameFragment. start packs the target, id, school name
 * and the authenticate and sign flags into the intent. onCreate forwards that extras bundle to the
 * fragment as its arguments. finish toggles the soft keyboard before closing.
 */
package cn.callalin.android.mars.student.refactor.business.upload.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import evtetec.ui.CorrectNameFragment;

import app.util.MediaUtils;

import jiakaokeyi.app.good.R;

public class CorrectionNameActivity extends MarsBaseTitleActivity {
    /**
     * start writes the extras under these keys and onCreate forwards the bundle to the fragment as
     * is, so the fragment gets each value under the same name and renaming a key changes what it
     * receives.
     */
    public static final String EXTRA_TARGET = "target";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_SCHOOL_NAME = "schoolName";
    public static final String EXTRA_AUTHENTICATE = "authenticate";
    public static final String EXTRA_SIGN = "sign";

    public static void start(Context context, String target, String id, String schoolName, boolean authenticate, boolean sign) {
        Intent intent = new Intent(context, CorrectionNameActivity.class);
        // A context that is not an Activity, such as the application context, has no task to
        // launch into, so Android requires FLAG_ACTIVITY_NEW_TASK here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TARGET, target);
        bundle.putString(EXTRA_ID, id);
        bundle.putString(EXTRA_SCHOOL_NAME, schoolName);
        bundle.putBoolean(EXTRA_AUTHENTICATE, authenticate);
        bundle.putBoolean(EXTRA_SIGN, sign);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each creation, including re-creation after a configuration change, builds a new fragment
        // and hands it the current intent extras.
        this.activityHandler = new CorrectNameFragment();
        this.activityHandler.setArguments(getIntent().getExtras());
        switchFragment(activityHandler);
    }

    @Override
    public void finish() {
        // The keyboard toggle runs before super.finish, while the activity and its window still
        // exist.
        MediaUtils.toggleSoftInput(this);
        super.finish();
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__correction_name);
    }
}
