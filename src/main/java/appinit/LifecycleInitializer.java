package appinit;

import android.app.Application;

import cn.callalin.android.sdk.advert.ad.AdManager;

/**
 * Brings up the advert module in the application's two start-up steps.
 */
public class LifecycleInitializer {

    public static void initForeground(Application application) {
        AdManager.INSTANCE.initForeground();
    }

    public static void initBackground(Application application) {
        AdManager.INSTANCE.initBackground();
    }
}
