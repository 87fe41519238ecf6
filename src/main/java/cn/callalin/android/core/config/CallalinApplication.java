package cn.callalin.android.core.config;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

/**
 * Sets up the core configuration, then hands over to the hook of the process it runs in.
 */
public abstract class CallalinApplication extends Application {
    private int startedActivities;
    private boolean launchedOnce;

    @Override
    public void onCreate() {
        super.onCreate();
        CallalinConfig.setApplication(this);
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? getProcessName() : getPackageName();
        if (processName == null || processName.equals(getPackageName())) {
            CallalinConfig.recordLaunch();
            if (this instanceof ApplicationCallback) {
                registerActivityLifecycleCallbacks(new LaunchTracker((ApplicationCallback) this));
            }
            onMainProcessCreate();
        } else if (processName.endsWith(":remote")) {
            onRemoteProcessCreate();
        } else {
            onSubProcessCreate();
        }
    }

    protected abstract void onMainProcessCreate();

    protected abstract void onSubProcessCreate();

    protected abstract void onRemoteProcessCreate();

    private class LaunchTracker extends ActivityLifecycleCallbacksAdapter {
        private final ApplicationCallback callback;

        LaunchTracker(ApplicationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            if (startedActivities == 1) {
                if (launchedOnce && !(activity instanceof SplashPage)) {
                    callback.onActivityLaunched(activity);
                }
                launchedOnce = true;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }
    }
}
