package com.solvino.qichebaojia.lib.app.base;

import android.support.v4.app.DialogFragment;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

import java.util.Map;

/**
 * Dialog base: each dialog is a page of the statistics while it shows.
 */
public abstract class BaseDialogFragment extends DialogFragment implements UserBehaviorStatProviderA {

    @Override
    public void onResume() {
        super.onResume();
        UserBehaviorStatisticsUtils.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UserBehaviorStatisticsUtils.onPause(this);
    }

    @Override
    public boolean isStatistic() {
        return false;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
