package account.thirdlogin;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

public class Analytics {

    private static final String GROUP = "account";

    public static void onEvent(String eventName) {
        OortBridgeUtils.onEvent(GROUP, eventName, null, 0);
    }
}
