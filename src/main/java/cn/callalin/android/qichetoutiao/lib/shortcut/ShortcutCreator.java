package cn.callalin.android.qichetoutiao.lib.shortcut;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.DrawableRes;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ScreenUtils;

/**
 * 桌面快捷方式: 以启动器的安装广播创建
 */
public class ShortcutCreator {

    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    private ShortcutCreator() {
    }

    /**
     * 以应用名和应用图标创建打开本应用的快捷方式
     */
    public static void createDefaultShortcut() {
        Context context = CallalinConfig.getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        send(context, ScreenUtils.getAppName(), context.getApplicationInfo().icon, launch, false);
    }

    /**
     * 创建打开 url 的快捷方式
     */
    public static void createShortcut(String url, String name, @DrawableRes int icon, boolean duplicate) {
        Context context = CallalinConfig.getContext();
        send(context, name, icon, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), duplicate);
    }

    private static void send(Context context, String name, int icon, Intent launch, boolean duplicate) {
        Intent intent = new Intent(ACTION_INSTALL_SHORTCUT);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, icon));
        intent.putExtra("duplicate", duplicate);
        context.sendBroadcast(intent);
    }
}
