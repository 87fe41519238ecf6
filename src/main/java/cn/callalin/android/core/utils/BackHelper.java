package cn.callalin.android.core.utils;

import android.app.Activity;

import com.solvino.qichebaojia.lib.utils.FinishHelper;

/**
 * Back from a page that has nothing left to go back to: a page at the root of its task opens the
 * app's start screen as it closes.
 */
public class BackHelper {

    public static void handleBack(final Activity activity) {
        if (activity != null) {
            new FinishHelper(activity, activity::finish).finish();
        }
    }
}
