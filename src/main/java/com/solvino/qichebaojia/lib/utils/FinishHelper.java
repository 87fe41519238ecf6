package com.solvino.qichebaojia.lib.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Closes a screen. A screen opened on its own, as the root of its task (from a link or a
 * notification), opens the app's start screen as it closes, so the user is not dropped out of
 * the app.
 */
public class FinishHelper {

    public interface ActivityFinisher {
        void finishCurrentActivity();
    }

    private final Activity activity;
    private final ActivityFinisher finisher;

    public FinishHelper(Activity activity, ActivityFinisher finisher) {
        this.activity = activity;
        this.finisher = finisher;
    }

    public void finish() {
        if (activity != null && activity.isTaskRoot()) {
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (launch != null) {
                activity.startActivity(launch);
            }
        }
        finisher.finishCurrentActivity();
    }
}
