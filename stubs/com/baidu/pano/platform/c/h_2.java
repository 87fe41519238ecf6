// Stand-in for the Baidu panorama SDK's obfuscated unit helper (h_2): dp to pixels.
package com.baidu.pano.platform.c;

import android.content.Context;

public final class h_2 {
    private h_2() {
    }

    public static int a(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int a(int dp, Context context) {
        return a((float) dp, context);
    }
}
