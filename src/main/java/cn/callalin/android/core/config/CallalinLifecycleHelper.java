package cn.callalin.android.core.config;

import android.app.Activity;
import android.os.Bundle;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

/**
 * Records a page's visits under its statistics name: each visit runs from resume to pause.
 */
public class CallalinLifecycleHelper {
    private final Activity activity;
    private final StatProvider statProvider;

    public CallalinLifecycleHelper(Activity activity, StatProvider statProvider) {
        this.activity = activity;
        this.statProvider = statProvider;
    }

    public void onCreate(Bundle savedInstanceState) {
        activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity) {
                    OortBridgeUtils.onPageStartWithProperties(a, statProvider.getStatName(), statProvider.getProperties());
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    OortBridgeUtils.onPageEndWithProperties(a, statProvider.getStatName(), statProvider.getProperties());
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }
}
