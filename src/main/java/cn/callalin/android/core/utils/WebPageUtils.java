package cn.callalin.android.core.utils;

import android.content.Context;

import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;

public class WebPageUtils {
    public static void open(Context context, String url, String title) {
        HTML5Activity.open(context, new HtmlExtra.Builder().setUrl(url).setTitle(title).build());
    }
}
