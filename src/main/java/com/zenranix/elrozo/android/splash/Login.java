/*
 * Runs the splash screen: it shows either a one-time launch guide dialog or a splash ad, then
 * opens MainActivity and finishes. The fallback is a four-second timeout posted on handler, with
 * this activity as the Runnable. Ad callbacks cancel that timeout through removeCallbacks when an
 * ad loads, is dismissed or takes the user out of the app. The adLoaded, timedOut and leftApp
 * flags are shared by the ad listener, the back key, onResume and the timeout. All of these paths
 * end in goToMain, which relies on isFinishing so its body runs once.
 */
package com.zenranix.elrozo.android.splash;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.SplashPage;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.notification.BindSchoolAlarmScheduler;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.manager.QuestionCountCache;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;
import com.zenranix.elrozo.android.utils.CommandLaunchChecker;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.List;

import app.exam.rules.ExamRuleCache;

public class Login extends CallalinActivity implements SplashPage, Runnable {
    private static final int REQUEST_CODE = 1;
    public static final String LAUNCH_GUIDE_KEY = "launch_guide_zalvinix";
    public static final String PLAN_BUY_CAR_KEY = "plan_buy_car";
    private static final int MIN_SPLASH_DURATION_MS = 800;

    /**
     * Serves both as the ad display duration and as the timeout before the main screen opens as a
     * fallback.
     */
    private final int splashDelay = 4 * 1000;
    /**
     * Uses the looper of the thread that creates the activity, so the timeout callback runs on
     * that thread.
     */
    private Handler handler = new Handler();

    private long startTime;
    private boolean adLoaded;
    private boolean timedOut;
    private boolean leftApp;
    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Stored so runAfterMinDelay can measure how long the splash has already been on screen.
        startTime = System.currentTimeMillis();

        if (CallalinConfig.getLaunchMode() == 1) {
            BindSchoolAlarmScheduler.scheduleReminder();
            ElrozoUtils.markAccountNotNew();
        }

        if (CommandLaunchChecker.INSTANCE.isPendingCheck()) { //被CommandLaunchChecker捕获后直接退出当前页
            finish();
        } else {
            //默认加载，首先判断是否需要展示引导页
            if (!showLaunchGuide()) {
                //最后显示MainActivity
                //其次显示开屏（开屏展示完再显示主页）
                showAd();
                // 超时后自动跳转主页
                initOther();
            }

            //数据初始化
            initServices();
        }
    }

    private boolean showLaunchGuide() {
        boolean result = false;
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && fragmentManager != null) {
            String key = "elrozo_launch_guide_showed1";
            // When this read returns true, the guide dialog is shown and the method returns true.
            // onCreate then skips the ad and the timeout, so only dismissing the dialog leads to
            // the main screen.
            boolean showed = ElrozoUtils.readFlagOnce(key, true);
            if (showed) {
                LaunchGuideDialog.dialog.show(fragmentManager, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        Login.this.goToMain();
                    }
                });
                result = true;
            }
        }
        return result;
    }

    //开屏服务初始化
    private void initServices() {
        QuestionCountCache.getInstance().loadCounts();
        ExamRuleCache.INSTANCE.init();
    }

    //上广告
    private void showAd() {
        // In launch mode 1 no ad is requested, but initOther still posts the timeout, so the main
        // screen opens after splashDelay.
        if (CallalinConfig.getLaunchMode() != 1) {
            AdOptions.AdOptionsBuilder builder = AdOptionsProvider.Companion.getDefault().createDefaultAdOptionsBuilder2(52);
            builder.setBottomImage(R.drawable.start_up_bottom_image);
            builder.setDuration(splashDelay);
            adView = new AdView(this);

            AdManager.getInstance().showAdInView(adView, builder.build(), new AdListener() {
                @Override
                public void onAdDismiss() {
                    // leftApp is checked so that a dismissal while the user is outside the app
                    // does not navigate; onResume handles navigation when the user returns.
                    if (!leftApp && !isFinishing()) {
                        handler.removeCallbacks(Login.this);
                        goToMain();
                    }
                }

                @Override
                public void onLeaveApp() {
                    handler.removeCallbacks(Login.this);
                    leftApp = true;
                }

                @Override
                public void onAdLoaded(List<AdItemHandler> list) {
                    // Only the first load counts, and it cancels the timeout because the ad now
                    // decides when to leave. The event below is recorded on every call, repeats
                    // included.
                    if (!adLoaded && !isFinishing()) {
                        handler.removeCallbacks(Login.this);
                        adLoaded = true;
                        runAfterMinDelay(new Runnable() {
                            @Override
                            public void run() {
                                showAdView();
                            }
                        });
                    }
                    OortBridgeUtils.onEvent("advertOort", "首次开屏", null, 0L);
                }

                @Override
                public void onReceiveError(Throwable error) {
                    // If no ad has loaded yet, the error is ignored and the pending timeout still
                    // leads to the main screen. If an ad has loaded, the timeout was already
                    // cancelled, so this path has to navigate by itself.
                    if (adLoaded) {
                        handler.removeCallbacks(Login.this);
                        runAfterMinDelay(new Runnable() {
                            @Override
                            public void run() {
                                goToMain();
                            }
                        });
                    }
                }
            });
        }
    }

    private void runAfterMinDelay(Runnable task) {
        // Pads the wait to 800 ms after onCreate. At 300 ms elapsed the task runs 500 ms later; at
        // 1000 ms elapsed it runs at once.
        long deltaTime = System.currentTimeMillis() - startTime;
        final long minDelay = MIN_SPLASH_DURATION_MS;
        UiThreadUtils.postDelayed2(task, deltaTime > minDelay ? 0 : minDelay - deltaTime);
    }

    private void showAdView() {
        // Goes to the main screen instead of showing an ad that is missing or attaching it to a
        // closing activity.
        if (!adLoaded || adView == null || isFinishing()) {
            goToMain();
            return;
        }
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Adding the ad to the decor view lays it full screen over the activity's own content.
        decorView.addView(adView, layoutParams);
    }

    private void removeAdView() {
        if (adView != null) {
            try {
                FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
                decorView.removeView(adView);
                adView.destroy();
                adView = null;
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
            }
        }
    }

    @Override
    protected void onResume() {
        CallalinConfig.syncState();
        CallalinConfig.onAppResume();
        super.onResume();
        // Set by onLeaveApp, so coming back from the ad's destination opens the main screen.
        if (leftApp) {
            goToMain();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CallalinConfig.syncState();
    }

    @Override
    protected void onDestroy() {
        removeAdView();
        super.onDestroy();
    }

    /**
     * The timeout callback posted by initOther. Each removeCallbacks(Login.this) cancels it, and
     * timedOut lets the back key leave once it has fired.
     */
    @Override
    public void run() {
        // 到时间的时候会执行下面代码
        timedOut = true;
        goToMain();
    }

    private void initOther() {
        handler.postDelayed(this, splashDelay);
    }

    private void goToMain() {
        // Several paths call this method. The finish call at the end makes later calls do nothing,
        // so the main screen is launched once.
        if (!isFinishing()) {
            MainActivity.launch(this);

            overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);

            MoonManager.getInstance().launchTrigger(this);

            Login.this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed. It navigates only when no ad has loaded or the timeout has
            // fired, so it is ignored while an ad is on screen.
            if (!adLoaded || timedOut)
                goToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getStatName() {
        return "开屏";
    }
}
