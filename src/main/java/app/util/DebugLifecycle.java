package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Debug builds only: logs each page's lifecycle with the pages still open.
 */
public class DebugLifecycle {

    private static final String TAG = "DebugLifecycle";
    private static DebugLifecycle instance;

    private int openCount;

    private DebugLifecycle() {
    }

    public static synchronized DebugLifecycle getInstance(Context context) {
        if (instance == null) {
            instance = new DebugLifecycle();
        }
        return instance;
    }

    public void onActivityCreated(Activity activity) {
        openCount++;
        Log.d(TAG, "created " + activity.getClass().getName() + ", open: " + openCount);
    }

    public void onActivityResumed(Activity activity) {
        Log.d(TAG, "resumed " + activity.getClass().getName());
    }

    public void onActivityDestroyed(Activity activity) {
        openCount--;
        Log.d(TAG, "destroyed " + activity.getClass().getName() + ", open: " + openCount);
    }
}
