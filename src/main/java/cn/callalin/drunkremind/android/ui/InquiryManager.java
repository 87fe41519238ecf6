package cn.callalin.drunkremind.android.ui;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.lib.detail.ClueDialogFragment;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * Opens the clue dialog of a given type for a car over the current screen.
 */
public class InquiryManager {
    private static final InquiryManager INSTANCE = new InquiryManager();

    public static InquiryManager getInstance() {
        return INSTANCE;
    }

    public void showInquiry(CarInfo car, int type, QueryConfig queryConfig) {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (car == null || !(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        ClueDialogFragment.newInstance(type, car, queryConfig)
                .show(((FragmentActivity) activity).getSupportFragmentManager(), null);
    }
}
