package cn.callalin.android.core.config;

import android.app.Activity;

public interface ApplicationCallback {
    /**
     * Called when the app comes back to the foreground with this page, splash pages excepted.
     */
    void onActivityLaunched(Activity activity);

    String getCityCode();
}
