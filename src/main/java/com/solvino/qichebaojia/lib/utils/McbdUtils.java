package com.solvino.qichebaojia.lib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.CallPhoneExtraParam;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import navigation.UrlRouter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class McbdUtils {
    private static volatile boolean inBackground;
    private static boolean animateSerialCarFloatAd = true;

    public static boolean isRelease(Context context) {
        return !CallalinConfig.isDebug();
    }

    /**
     * 拨打经销商电话，来源记为入口页
     */
    public static void callPhone(String phone, CallPhoneExtraParam extraParam, EntrancePage.Second entrance) {
        CallPhoneManager.getInstance().callPhone(new PhoneCallRequest(phone, "mcbd", entrance.name(),
                extraParam != null ? String.valueOf(extraParam.dealerId) : ""));
    }

    public static boolean isInBackground() {
        return inBackground;
    }

    public static void setInBackground(boolean background) {
        inBackground = background;
    }

    public static boolean isAnimateSerialCarFloatAd() {
        return animateSerialCarFloatAd;
    }

    public static void setAnimateSerialCarFloatAd(boolean animate) {
        animateSerialCarFloatAd = animate;
    }

    public static boolean isActivityFinished(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return context == null;
        }
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * A price in yuan as 万 with two decimals, without the unit: 125800 gives "12.58".
     */
    public static String formatPriceWithOutW(double price) {
        return String.format(Locale.CHINA, "%.2f", price / 10000);
    }

    public static String formatPriceWithOutW(double min, double max) {
        if (min <= 0 && max <= 0) {
            return "暂无";
        }
        if (min <= 0 || max <= 0 || min == max) {
            return formatPriceWithOutW(Math.max(min, max));
        }
        return formatPriceWithOutW(min) + "-" + formatPriceWithOutW(max);
    }

    public static String formatPriceWithW(double price) {
        return price <= 0 ? "暂无报价" : formatPriceWithOutW(price) + "万";
    }

    public static String formatPriceWithOutW(long price) {
        return formatPriceWithOutW((double) price);
    }

    public static String formatPriceWithOutW(long min, long max) {
        return formatPriceWithOutW((double) min, (double) max);
    }

    public static String formatPriceWithW(long price) {
        return formatPriceWithW((double) price);
    }

    public static String formatPriceWithW(long min, long max) {
        return formatPriceWithW((double) min, (double) max);
    }

    public static String formatPriceWithW(double min, double max) {
        if (min <= 0 && max <= 0) {
            return "暂无报价";
        }
        return formatPriceWithOutW(min, max) + "万";
    }

    public static String formatPrice(double value) {
        return String.format(Locale.CHINA, "%.1f", value);
    }

    public static String formatPercent(double rate) {
        return String.format(Locale.CHINA, "%.1f%%", rate * 100);
    }

    public static String formatCount(long count) {
        return count >= 10000 ? (count / 10000) + "万" : String.valueOf(count);
    }

    public static String formatCountSaveOnePoint(long count) {
        return count >= 10000 ? String.format(Locale.CHINA, "%.1f万", count / 10000f) : String.valueOf(count);
    }

    public static String formatDistance(double meters) {
        return meters >= 1000 ? String.format(Locale.CHINA, "%.1fkm", meters / 1000) : ((long) meters) + "m";
    }

    public static String formatDuration(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static <T> T parseJson(String json, Type type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whether the items' values are not all the same.
     */
    public static boolean hasDifferentElement(List<?> list) {
        if (list == null) {
            return false;
        }
        for (int i = 1; i < list.size(); i++) {
            Object a = list.get(i - 1);
            Object b = list.get(i);
            if (a == null ? b != null : !a.equals(b)) {
                return true;
            }
        }
        return false;
    }

    public static Drawable tintDrawable(Context context, @DrawableRes int resId, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Adds the entrance page's id to the URL as its entrancePage1 parameter.
     */
    public static String addEntrancePage1(String url, String entrancePage1) {
        if (url == null || entrancePage1 == null) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("entrancePage1", entrancePage1).build().toString();
    }

    /**
     * Whether the pages that lead on to the bundled car app are shown (remote config "show bundle"
     * is 1).
     */
    public static boolean realShowBundled() {
        return RemoteConfigValueProvider.getInstance().showBundle() == 1;
    }

    /**
     * The tab title with a red dot on it.
     */
    public static IPagerTitleView makeBadgeTabTitleView(Context context, IPagerTitleView titleView) {
        BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);
        badgeTitleView.setInnerPagerTitleView(titleView);
        badgeTitleView.setBadgeView(LayoutInflater.from(context).inflate(R.layout.mcbd__red_circle, null));
        return badgeTitleView;
    }

    /**
     * Opens the page at url in the app, marked as entered from "from"; with withTitle the page
     * gets title as its title.
     */
    public static void bundledInstall(Activity activity, String from, String url, String title) {
        bundledInstall(activity, from, url, title, true);
    }

    public static void bundledInstall(Activity activity, String from, String url, String title, boolean withTitle) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String pageUrl = addEntrancePage1(url, from);
        if (withTitle) {
            UrlRouter.open(activity, pageUrl, title);
        } else {
            UrlRouter.navigate(activity, pageUrl);
        }
    }

    /**
     * Where the photos taken to recognise a car are kept.
     */
    public static File getIdentifyCarByPictureSaveDir() {
        Context context = CallalinConfig.getContext();
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), "identify_car");
    }

    /**
     * A stat provider for a place that is no page of its own.
     */
    public static UserBehaviorStatProviderA makeStatProvider(final boolean statistic, final String statName) {
        return new UserBehaviorStatProviderA() {
            @Override
            public String getStatName() {
                return statName;
            }

            @Override
            public boolean isStatistic() {
                return statistic;
            }

            @Override
            public Map<String, Object> getStatisticsKeyProperties() {
                return null;
            }

            @Override
            public String getPageId() {
                return null;
            }
        };
    }

    /**
     * Opens a map app at the point, labelled with the address.
     */
    public static void openMap(Activity activity, String latitude, String longitude, String address) {
        if (activity == null) {
            return;
        }
        String point = latitude + "," + longitude;
        Uri uri = Uri.parse("geo:" + point + "?q=" + Uri.encode(point + "(" + (address == null ? "" : address) + ")"));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            UiThreadUtils.toast("您的手机还未安装地图应用");
        }
    }

    /**
     * Whether this runs in the car-price app itself rather than in a host app.
     */
    public static boolean isZalviNixApp(Context context) {
        return context != null && context.getPackageName().startsWith("com.solvino.qichebaojia");
    }

    /**
     * The route to the 360 panorama of a car, with its serial and car.
     */
    public static String buildPanoramaUrl(long serialId, String serialName, long carId, String carName) {
        return Uri.parse("http://car.nav.callalin.cn/car-360-images").buildUpon()
                .appendQueryParameter("serialId", String.valueOf(serialId))
                .appendQueryParameter("serialName", serialName == null ? "" : serialName)
                .appendQueryParameter("carId", String.valueOf(carId))
                .appendQueryParameter("carName", carName == null ? "" : carName)
                .build().toString();
    }

    private static final String PACKAGE_MAICHEBAODIAN = "com.solvino.maichebaodian";
    private static final String PACKAGE_ZHANGBEN = "com.solvino.zhangben";
    private static boolean showedZalvinixGuideThisLaunch;

    /**
     * Whether the running app is the car-buying guide build.
     */
    public static boolean isPackageMaichebaodian() {
        return PACKAGE_MAICHEBAODIAN.equals(CallalinConfig.getContext().getPackageName());
    }

    /**
     * Whether the running app is the car-price ledger build.
     */
    public static boolean isPackageZhangben() {
        return PACKAGE_ZHANGBEN.equals(CallalinConfig.getContext().getPackageName());
    }

    /**
     * Whether the car-buying guide was shown during this launch.
     */
    public static boolean isShowedZalvinixGuideThisLaunch() {
        return showedZalvinixGuideThisLaunch;
    }
}
