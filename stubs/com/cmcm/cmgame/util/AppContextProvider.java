// Stand-in for the game SDK's AppContextProvider: the context, app id and server set at SDK init.
package com.cmcm.cmgame.util;

import android.content.Context;

public final class AppContextProvider {
    public static Context context;
    public static String appId = "";
    public static String clientIid = "";
    public static long uid;
    private static String baseUrl = "";

    private AppContextProvider() {
    }

    public static void init(Context ctx, String id, String host) {
        context = ctx.getApplicationContext();
        appId = id;
        baseUrl = host;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
