/*
 * Static entry points that create home-screen shortcuts: the default one, and one that opens a
 * fixed mall address with its own label and icon.
 */
package app.promo;

import cn.callalin.android.qichetoutiao.lib.shortcut.ShortcutCreator;
import jiakaokeyi.app.good.R;

/**
 * 桌面快捷方式处理类
 */
public class ShortcutHelper {

    /**
     * Private so the helper is used only through its static methods.
     */
    private ShortcutHelper() {
    }

    /**
     * 创建默认快捷方式
     */
    public static void createShortcut() {
        ShortcutCreator.createDefaultShortcut();
    }

    /**
     * 创建汽车商城快捷方式
     */
    public static void createZalvinixShortcut() {
        ShortcutCreator.createShortcut("http://m.carmall.example/?from=elrozo_app", "汽车商城",
                R.drawable.ic__maichewang_logo, true);
    }
}
