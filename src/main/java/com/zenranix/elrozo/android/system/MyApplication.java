/*
 * Sets up the application: only the main process does any setup, and the sub-process and
 * remote-process hooks are empty. Main-process startup runs one init sequence on the calling
 * thread, then starts a plain thread for a second sequence, then starts the map manager. The first
 * sequence creates appModule, which the second one saves, so the thread is started only after it
 * returns. The class also keeps a static instance, loads asset images through a cache of weak
 * references, and shows a dialog when an activity launches. It registers lifecycle callbacks of
 * which only onActivityResumed forwards anything.
 */
package com.zenranix.elrozo.android.system;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import appinit.LifecycleInitializer;
import app.route.UrlRouteRegistry;
import app.inquiry.area.CityAreaLookup;
import bootstrap.AppBootstrap;
import cn.callalin.android.core.config.ApplicationCallback;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.feedback.lib.FeedbackManager;
import cn.callalin.android.framework.lib.RubikFramework;
import cn.callalin.android.framework.video.lib.api.VideoInitializer;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.pay.PayManager;
import cn.callalin.android.qichetoutiao.lib.ToutiaoInitializer;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.wallet.WalletManager;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.mapapi.SDKInitializer;
import com.solvino.qichebaojia.lib.api.ZalvinixConfig;
import com.solvino.qichebaojia.lib.api.ZalvinixManager;
import com.solvino.qichebaojia.lib.api.RemoteConfigLocalValueProviders;
import com.zenranix.elrozo.android.utils.CommandLaunchChecker;
import com.zenranix.elrozo.android.utils.JifenUtils;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.location.CityLocationManager;
import app.question.PracticeDatabase;
import app.solvevo.SolveVoDialog;
import app.sync.AutoSyncStarter;

public class MyApplication extends CallalinApplication implements ApplicationCallback {
    private static final String CHANNEL_ID = "1";

    /**
     * Maps an asset path to a weak reference to its drawable, so cached images can still be
     * reclaimed by the garbage collector. It is created in initBackground on the startup thread.
     */
    private Map<String, WeakReference<Drawable>> drawableCache;

    private UserSettings appModule;

    /**
     * Defaults to true; when false, onActivityLaunched shows nothing.
     */
    private boolean fragmentCheckEnabled = true;

    public boolean isMapReady() {
        return mapReady;
    }

    public void setMapReady(boolean mapReady) {
        this.mapReady = mapReady;
    }

    /**
     * Starts as true and changes only through setMapReady.
     */
    private boolean mapReady = true;

    private static MyApplication instance;

    /**
     * Holds the value set at the start of initForeground, so it returns null until main-process
     * creation has begun.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void onSubProcessCreate() {
    }

    @Override
    protected void onRemoteProcessCreate() {

    }

    @Override
    protected void onMainProcessCreate() {
        monitor.StartupMonitor.start(this);

        initForeground();
        new Thread() {
            @Override
            public void run() {
                initBackground();
            }
        }.start();
        initBaiduMap(this);
        ElrozoUtils.onEvent("驾考-Application-onCreate");
    }

    /**
     * Creates the manager only on the first call, so later calls reuse it. init runs on every
     * call, and a false return is only logged.
     */
    public void initBaiduMap(Context context) {

        if (mapManager == null) {
            mapManager = new BMapManager(context);
        }
        // 如果BMapManager没有初始化则初始化BMapManager
        if (!mapManager.init(new AuthListener())) {
            LogUtils.error("app", "BMapManager  初始化错误");
        }

    }

    public BMapManager mapManager = null;

    public static class AuthListener implements MKGeneralListener {

        /**
         * An error code of 0 is logged as a success, and any other code is logged together with
         * its value.
         */
        @Override
        public void onGetPermissionState(int iError) {
            if (iError != 0) {
                LogUtils.error("app", "请在AndoridManifest.xml中输入正确的授权Key,并检查您的网络连接是否正常,error=" + iError);
            } else {
                LogUtils.error("app", "认证成功");
            }
        }
    }

    private void initForeground() {
        // The instance is assigned first, so every initializer later in this sequence that calls
        // getInstance receives this object.
        instance = this;
        image.ImageLoader.init();
        CrashReport.initCrashReport(this);
        appModule = new UserSettings();

        SDKInitializer.initialize(this);

        LifecycleInitializer.initForeground(this);

        FeedbackManager feedbackManager = FeedbackManager.getInstance();
        feedbackManager.init(this);
        feedbackManager.setApplication("jiakaobaodian");
        feedbackManager.setCategory("yijianfankui");

        WalletManager.init("1");

        AppBootstrap.getInstance().initForeground();

        ZalvinixManager.getInstance().initForeground(this,
                new ZalvinixConfig.Builder().buildUpon(ZalvinixConfig.getDefault())
                        .setRemoteConfigLocalValueProvider(new RemoteConfigLocalValueProviders.RemoteConfigLocalValueElrozoWeizhangProvider())
                        .build());

        ShareManager.getInstance().init(this);

        PayManager.doInit("YOUR_WECHAT_APP_ID");

        ToutiaoInitializer.initForeground(this);

        UrlRouteRegistry.registerAll();

        cn.callalin.android.comment.reform.CommentManager.getInstance().initForeground();

        CityAreaLookup.getInstance();

        VideoInitializer.initForeground();

        RubikFramework.getInstance().initForeground();

        // Runs last, after every foreground initializer, so activity resumes are forwarded only
        // once setup here is done.
        registerLifecycleCallbacks();
    }

    private void initBackground() {
        // Runs on the thread started in onMainProcessCreate, which is why appModule, created in
        // initForeground, is already set.
        appModule.save();
        drawableCache = new HashMap<>();

        appinit.DataInitializer.init();

        MoonManager.init(this);

        appinit.ServiceInitializer.start();

        cn.callalin.android.message.MessageManager.init();

        LifecycleInitializer.initBackground(this);
        AutoSyncStarter.startAutoSync();

        AppBootstrap.getInstance().initBackground();

        JifenUtils.setupJifen();

        cn.callalin.android.comment.reform.CommentManager.getInstance().initBackground();

        PracticeDatabase.getDatabase();
        PracticeDatabase.close();

        ToutiaoInitializer.initBackground(this);

        ZalvinixManager.getInstance().initBackground(this);

        thirdparty.ThirdPartyInitializer.init();
        appinit.ComponentInitializer.init();

        app.dialog.manager.DialogFragmentShower.INSTANCE.init();
        VideoInitializer.initBackground();

        RubikFramework.getInstance().initBackground();
    }

    public UserSettings getAppModule() {
        return appModule;
    }

    public UserSettings getSetting() {
        return appModule;
    }

    /**
     * A null cache returns null. When a reference has been cleared, its entry is removed and null
     * is returned. For example, if "a.png" maps to a reference whose drawable was collected, the
     * entry is dropped and the caller decodes the image again.
     */
    private Drawable getCachedDrawable(Map<String, WeakReference<Drawable>> cache, String filepath) {
        Drawable drawable = null;
        if (cache == null) {
            return null;
        }
        WeakReference<Drawable> weakDrawableRef = cache.get(filepath);
        if (weakDrawableRef != null) {
            drawable = weakDrawableRef.get();
            if (drawable == null) {
                cache.remove(filepath);
            } else {
                return drawable;
            }
        }
        return drawable;
    }

    /**
     * On a cache miss, the asset is opened, decoded, wrapped with the app resources and stored as
     * a new weak reference. Failures are logged and leave null, and the stream is closed in
     * finally in every case.
     */
    private Drawable loadDrawable(String filepath, Map<String, WeakReference<Drawable>> cache, boolean changeDpi) {
        Drawable drawable = getCachedDrawable(cache, filepath);
        if (drawable != null) {
            return drawable;
        }
        InputStream input = null;
        try {
            input = getAssets().open(filepath);
            Bitmap image = decodeBitmap(input, changeDpi);
            drawable = new BitmapDrawable(getResources(), image);
            cache.put(filepath, new WeakReference<>(drawable));
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        } finally {
            CloseUtils.close(input);
        }
        return drawable;
    }

    /**
     * Catches Throwable, so a failed decode, including running out of memory, returns null after a
     * gc request instead of throwing.
     */
    public Bitmap decodeBitmap(InputStream in, boolean changeDpi) {
        Bitmap image = null;
        try {
            BitmapFactory.Options options = buildDecodeOptions(changeDpi);
            image = BitmapFactory.decodeStream(in, null, options);
        } catch (Throwable t) {
            LogUtils.debugThrowable("默认替换", t);
            System.gc();
        }
        return image;
    }

    /**
     * All three densities get the same value, so BitmapFactory decodes without scaling. With
     * changeDpi true on a 320 dpi screen the value is 240; on a 160 dpi screen, or with changeDpi
     * false, it stays 160.
     */
    private BitmapFactory.Options buildDecodeOptions(boolean changeDpi) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int dpi = 160;
        if (changeDpi && DisplayUtils.getDisplayMetrics().densityDpi >= 240) {
            dpi = 240;
        }
        options.inDensity = dpi;
        options.inTargetDensity = dpi;
        options.inScreenDensity = dpi;
        return options;
    }

    public Drawable loadAssetDrawable(String filename) {
        // Defaults to changeDpi true, so high-density screens decode at 240.
        return loadAssetDrawable(filename, true);
    }

    public Drawable loadAssetDrawable(String filename, boolean changeDpi) {
        return loadDrawable(filename, drawableCache, changeDpi);
    }

    @Override
    public void onActivityLaunched(Activity activity) {
        // The dialog is scheduled only when the check is enabled and the activity is null or not
        // in landscape. A null activity, or one that is not a FragmentActivity, passes a null
        // fragment manager.
        if ((activity == null || activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) && fragmentCheckEnabled) {
            FragmentActivity fragmentActivity;
            if (activity instanceof FragmentActivity) {
                fragmentActivity = (FragmentActivity) activity;
            } else {
                fragmentActivity = null;
            }
            FragmentManager fragmentManager = fragmentActivity != null ? fragmentActivity.getSupportFragmentManager() : null;
            SolveVoDialog.showAfterDelay(fragmentManager);
        }
    }

    @Override

    public String getCityCode() {
        return CityLocationManager.getInstance().getCityCode();
    }

    /**
     * 系统的低内存提醒给出了回调函数
     **/
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here, after super, so the secondary dex files are loaded before
        // onCreate and the init code that runs there.
        super.attachBaseContext(base);
        // 安装multi-dex
        MultiDex.install(base);
    }

    public void setFragmentCheckEnabled(boolean enable) {
        this.fragmentCheckEnabled = enable;
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            // This is the only callback that does anything; it passes each resumed activity to the
            // launch checker.
            @Override
            public void onActivityResumed(Activity activity) {
                CommandLaunchChecker.INSTANCE.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
}
