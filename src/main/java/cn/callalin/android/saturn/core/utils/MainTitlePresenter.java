package cn.callalin.android.saturn.core.utils;

import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 社区首页标题：记下本次是否由外部链接打开；内容变了时通知标题刷新
 */
public class MainTitlePresenter {

    private static boolean fromDeepLink;

    public static void markFromDeepLink() {
        fromDeepLink = true;
    }

    public static final String ACTION_REFRESH_MAIN_TITLE = "cn.callalin.android.saturn.ACTION_REFRESH_MAIN_TITLE";

    public static void refresh() {
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent(ACTION_REFRESH_MAIN_TITLE));
    }
}
