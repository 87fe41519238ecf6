package cn.callalin.android.qichetoutiao.lib;

import android.content.Context;

/**
 * 资讯模块的初始化
 */
public final class ToutiaoInitializer {

    private static Context context;

    private ToutiaoInitializer() {
    }

    public static void init(Context context) {
        initForeground(context);
        initBackground(context);
    }

    /** 记下应用的 Context, 供资讯页面使用 */
    public static void initForeground(Context context) {
        ToutiaoInitializer.context = context.getApplicationContext();
    }

    public static void initBackground(Context context) {
        if (ToutiaoInitializer.context == null) {
            initForeground(context);
        }
    }

    public static Context getContext() {
        return context;
    }
}
