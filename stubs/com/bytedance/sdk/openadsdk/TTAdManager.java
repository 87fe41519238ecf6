// Stand-in for the Toutiao ad SDK's TTAdManager: makes the TTAdNative that reports no fill.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public String getSdkVersion() {
        return "0";
    }
}
