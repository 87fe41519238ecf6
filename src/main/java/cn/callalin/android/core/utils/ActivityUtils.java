package cn.callalin.android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Finds the activity behind a context or view, and tells whether it is still alive.
 */
public class ActivityUtils {

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity findActivity(View view) {
        return view == null ? null : findActivity(view.getContext());
    }

    public static Activity getActivity(Context context) {
        return findActivity(context);
    }

    public static Activity getActivity(View view) {
        return findActivity(view);
    }

    public static boolean isActivity(Context context) {
        return findActivity(context) != null;
    }

    public static boolean isActivityContext(Context context) {
        return isActivity(context);
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    public static boolean isActivityFinished(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isFinishedOrDestroyed(Activity activity) {
        return isActivityFinished(activity);
    }

    public static void finishActivity(Activity activity) {
        if (!isActivityFinished(activity)) {
            activity.finish();
        }
    }
}
