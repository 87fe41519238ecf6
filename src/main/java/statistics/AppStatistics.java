package statistics;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

public class AppStatistics {

    private static final String GROUP = "app";

    private static final AppStatistics INSTANCE = new AppStatistics();

    private boolean initialized;

    private AppStatistics() {
    }

    public static AppStatistics getInstance() {
        return INSTANCE;
    }

    /**
     * Reports the launch once per process; later calls do nothing.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        OortBridgeUtils.onEvent(GROUP, "启动");
    }

    public void onAppResume() {
        init();
        OortBridgeUtils.onEvent(GROUP, "回到前台");
    }
}
