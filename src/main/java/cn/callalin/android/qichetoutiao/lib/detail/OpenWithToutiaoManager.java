package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 资讯客户端是否已安装
 */
public class OpenWithToutiaoManager {

    private static final String TOUTIAO_PACKAGE = "cn.callalin.android.qichetoutiao";

    public static boolean isToutiaoInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(TOUTIAO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
