package cn.callalin.android.saturn.core.utils;

import cn.callalin.android.core.utils.UiThreadUtils;

/**
 * 打开社区页面：已关闭的功能只提示不可用
 */
public class PageOpener {

    public static void showNotAvailable(String pageName) {
        UiThreadUtils.toast(pageName + "暂不可用");
    }

    public static void openPage(String pageName, Runnable opener) {
        if (DimenUtils.isFeatureDisabled(pageName)) {
            showNotAvailable(pageName);
        } else {
            opener.run();
        }
    }
}
