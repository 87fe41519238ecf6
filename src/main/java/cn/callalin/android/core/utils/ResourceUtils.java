package cn.callalin.android.core.utils;

import android.content.res.Resources;

import cn.callalin.android.core.config.CallalinConfig;

public class ResourceUtils {

    public static Resources getResources() {
        return CallalinConfig.getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }
}
