package cn.callalin.android.saturn.core.utils;

/**
 * 社区首页标题：记下本次是否由外部链接打开
 */
public class MainTitlePresenter {

    private static boolean fromDeepLink;

    public static void markFromDeepLink() {
        fromDeepLink = true;
    }
}
