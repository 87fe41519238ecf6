package monitor;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;

import cn.callalin.android.core.config.ActivityLifecycleCallbacksAdapter;
import cn.callalin.android.core.utils.LogUtils;

/**
 * Measures the cold start: from the application's start to the first page on screen.
 */
public class StartupMonitor {
    private static final String TAG = "StartupMonitor";

    public static void start(final Application application) {
        final long startTime = SystemClock.elapsedRealtime();
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                application.unregisterActivityLifecycleCallbacks(this);
                LogUtils.info(TAG, activity.getClass().getSimpleName() + " shown "
                        + (SystemClock.elapsedRealtime() - startTime) + " ms after start");
            }
        });
    }
}
