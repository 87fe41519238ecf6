package cn.callalin.android.core.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 全局配置：应用上下文、当前页面、后台线程池、启动次数与时间.
 */
public class CallalinConfig {
    private static final String PREF_NAME = "callalin_core_config";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final CallalinConfig INSTANCE = new CallalinConfig();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static Application application;
    private static WeakReference<Activity> currentActivity;
    private static int launchCount;
    private static String firstLaunchTime;

    public static CallalinConfig getInstance() {
        return INSTANCE;
    }

    public String getConfigValue(String key) {
        return RemoteConfig.getInstance().getString(key, null);
    }

    public static void setApplication(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        currentActivity = null;
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }
        });
    }

    /**
     * Counts this start and keeps the first start's time; called once per main-process start.
     */
    static void recordLaunch() {
        SharedPreferences prefs = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        launchCount = prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1;
        firstLaunchTime = prefs.getString(KEY_FIRST_LAUNCH_TIME, null);
        SharedPreferences.Editor editor = prefs.edit().putInt(KEY_LAUNCH_COUNT, launchCount);
        if (firstLaunchTime == null) {
            firstLaunchTime = formatTime(System.currentTimeMillis());
            editor.putString(KEY_FIRST_LAUNCH_TIME, firstLaunchTime);
        }
        editor.apply();
    }

    public static Application getContext() {
        return application;
    }

    public static Context getApplicationContext() {
        return application;
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public static boolean isDebug() {
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getPackageName() {
        return application == null ? null : application.getPackageName();
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return EXECUTOR.submit(callable);
    }

    public static LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(application);
    }

    public static LocalBroadcastManager getBroadcastManager() {
        return getLocalBroadcastManager();
    }

    public static LocalBroadcastManager getBroadcastSender() {
        return getLocalBroadcastManager();
    }

    public static RemoteConfig getConfig() {
        return RemoteConfig.getInstance();
    }

    public static int getLaunchCount() {
        return launchCount;
    }

    /**
     * 1 on the first start after install, else 0.
     */
    public static int getLaunchMode() {
        return launchCount == 1 ? 1 : 0;
    }

    public static String getFirstLaunchTime() {
        return firstLaunchTime;
    }

    public static String getFirstLaunchDate() {
        return firstLaunchTime == null ? null : firstLaunchTime.substring(0, 10);
    }

    public static String getInstallTime() {
        PackageInfo info = getPackageInfo();
        return formatTime(info == null ? System.currentTimeMillis() : info.firstInstallTime);
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static int getAppType() {
        return 1;
    }

    /**
     * Writes pending launch data; called as pages pause and resume.
     */
    public static void syncState() {
        if (application != null) {
            application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                    .putInt(KEY_LAUNCH_COUNT, launchCount).apply();
        }
    }

    public static void onAppResume() {
        RemoteConfig.getInstance().reload();
    }

    private static PackageInfo getPackageInfo() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static String formatTime(long time) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date(time));
    }
}
