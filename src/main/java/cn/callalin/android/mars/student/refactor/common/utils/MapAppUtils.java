package cn.callalin.android.mars.student.refactor.common.utils;

import android.content.pm.PackageManager;
import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 调起手机上的地图应用（百度、高德、腾讯）做路线规划
 */
public class MapAppUtils {
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    private static final String GAODE_PACKAGE = "com.autonavi.minimap";
    private static final String TENCENT_PACKAGE = "com.tencent.map";

    private MapAppUtils() {
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU_PACKAGE);
    }

    public static boolean isGaodeMapInstalled() {
        return isInstalled(GAODE_PACKAGE);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(TENCENT_PACKAGE);
    }

    private static boolean isInstalled(String packageName) {
        try {
            CallalinConfig.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getBaiduMapUri(String originLat, String originLon, String originName,
                                        String destLat, String destLon, String destName,
                                        String region, String appName) {
        return "baidumap://map/direction?origin=latlng:" + originLat + "," + originLon + "|name:" + encode(originName)
                + "&destination=latlng:" + destLat + "," + destLon + "|name:" + encode(destName)
                + "&mode=transit&region=" + encode(region) + "&src=" + encode(appName);
    }

    public static String getGaodeMapUri(String appName, String originLat, String originLon, String originName,
                                        String destLat, String destLon, String destName) {
        return "amapuri://route/plan/?sourceApplication=" + encode(appName)
                + "&slat=" + originLat + "&slon=" + originLon + "&sname=" + encode(originName)
                + "&dlat=" + destLat + "&dlon=" + destLon + "&dname=" + encode(destName) + "&dev=0&t=1";
    }

    public static String getTencentMapUri(String type, String from, String fromCoord, String to, String toCoord,
                                          String referer) {
        return "qqmap://map/routeplan?type=" + type + "&from=" + encode(from) + "&fromcoord=" + fromCoord
                + "&to=" + encode(to) + "&tocoord=" + toCoord + "&referer=" + encode(referer);
    }

    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
