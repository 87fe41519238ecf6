package cn.callalin.android.core.utils;

import android.content.Context;

public class WebViewUtils {
    public static void openWithTitle(Context context, String url, String title) {
        WebPageUtils.open(context, url, title);
    }
}
