package cn.callalin.android.qichetoutiao.lib;

import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;

/**
 * 资讯模块的网页
 */
public class ToutiaoH5Activity extends HTML5Activity {

    public static void launch(Context context, HtmlExtra extra) {
        if (context == null || extra == null) {
            return;
        }
        Intent intent = new Intent(context, ToutiaoH5Activity.class);
        if (!ActivityUtils.isActivityContext(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_HTML, extra);
        context.startActivity(intent);
    }
}
