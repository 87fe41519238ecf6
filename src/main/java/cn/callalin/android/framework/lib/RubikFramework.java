/*
 * Entry point for the game module. initForeground registers the deep-link routes and the click
 * listener, and watches activity creation so the game SDK starts when a game screen opens.
 * isSupportedDevice gates SDK setup and the route handlers.
 */
package cn.callalin.android.framework.lib;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.config.ActivityLifecycleCallbacksAdapter;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.lib.main.MainFragment;
import cn.callalin.android.framework.lib.main.RubikMainActivity;

import com.cmcm.cmgame.activity.H5GameActivity;

public class RubikFramework {

    private static volatile RubikFramework instance = new RubikFramework();

    public static RubikFramework getInstance() {
        return instance;
    }

    @MainThread
    public void initForeground() {
        GameRoutes.registerRoutes();
        com.cmcm.cmgame.a_2.fYg.a(new CmGameEventListener());
        // Creating an H5GameActivity or a RubikMainActivity triggers initIfNeed, which returns
        // early once its init flag is set.
        CallalinConfig.getContext().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                if (activity instanceof H5GameActivity || activity instanceof RubikMainActivity) {
                    GameSdkManager.getInstance().initIfNeed(CallalinConfig.getContext());
                }
            }
        });
    }

    @WorkerThread
    public void initBackground() {
    }

    public Fragment getMainFragment() {
        return MainFragment.newInstance();
    }

    public boolean isSupportedDevice() {
        // True for API 21 through 27: a device on Lollipop (21) is supported, while Android P (28)
        // and later are not.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }
}
