package cn.callalin.android.moon;

import cn.callalin.android.moon.handler.MCProtocolHandler;

/**
 * The screen a strategy type's shortcut opens.
 */
public class AppResourceMapping {

    public static Class<?> getAppGuide(int type) {
        return MCProtocolHandler.InvisibleActivity.class;
    }
}
