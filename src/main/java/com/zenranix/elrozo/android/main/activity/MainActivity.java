/*
 * Main screen that hosts a tab container fragment (MainTabFragment2) under a title panel, and
 * reacts to launch intents, broadcasts and location changes. start packs LaunchBuilder options
 * into intent extras. onCreate reads them to choose the first tab and page, builds the title
 * panel, and registers the broadcast receiver and location listener; the title panel's presenter
 * also listens for tab selection, and onDestroy removes the receiver and listener again.
 * onNewIntent either forwards the intent to the tab container or restores the last selected page
 * and opens an extra URL. SystemEventReceiver syncs data when the network comes up, refreshes the
 * title model and user settings on login, logout and profile changes, and records which page to
 * restore. The paused flag, set in onResume and onPause, decides whether the question-bank dialog
 * that onResume schedules after a city change is shown.
 */
package com.zenranix.elrozo.android.main.activity;

import app.discovery.MainTabFragment;
import app.discovery.MainTabFragment2;
import app.exam.helper.TitleModelFactory;
import app.exam.rules.ExamRecordService;
import app.jsbridge.AbTestManager;
import app.location.CityLocationManager;
import location.LocationHelper;
import app.practice.chapter.ChapterPracticeManager;
import app.promo.ShortcutHelper;
import app.gender.GenderJupiterManager;
import app.statistics.PracticeStatisticsManager;
import app.briromex.PaidVipManager;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinLifecycleHelper;
import cn.callalin.android.core.utils.ChannelUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.ToastUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager;
import cn.callalin.android.mars.student.refactor.common.activity.BaseFullActivity;
import cn.callalin.android.mars.student.refactor.common.manager.OrderRedDotManager;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.event.ClickEvent;
import cn.callalin.android.moon.event.RunDaysEvent;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.data.SchoolData;
import com.zenranix.elrozo.android.dialog.QuestionBankDialog;
import com.zenranix.elrozo.android.jupiter.subject.SubjectStatusHelper;
import com.zenranix.elrozo.android.main.presenter.TitlePanelPresenter;
import com.zenranix.elrozo.android.main.view.MainTitlePanelView;
import com.zenranix.elrozo.android.permission.PermissionManager;
import com.zenranix.elrozo.android.permission.PermissionTypes;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;
import com.zenranix.elrozo.android.third.zalvinix.force_login_dialog.ZalvinixForceLoginManager;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;
import com.zenranix.elrozo.android.utils.CacheUtils;
import com.zenranix.elrozo.android.utils.CommandLaunchChecker;
import com.zenranix.elrozo.android.utils.JifenUtils;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.PublicTestDownloader;
import com.zenranix.elrozo.android.utils.SyncUtils;
import com.zenranix.elrozo.android.vip.VipUtils;

import java.util.List;
import java.util.Random;

import pageconfig.PageConfig;
import pageconfig.PageConfigProvider;
import pageconfig.PageConfigs;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import prefs.UserGenderManager;

import app.question.QuestionDao;
import app.question.QuestionDataFiller;

import startup.StartupTasks;
import city.CityManager;
import navigation.UrlRouter;
import statistics.AppStatistics;
import area.AreaDBUtils;

public class MainActivity extends BaseFullActivity implements CityLocationManager.LocationListener, PageConfigProvider {

    /**
     * Preference store name used by initRandomQuestionCount to remember that the first-run head
     * image has already been picked.
     */
    public static final String SHARE_NAME = "new_questions_first_login";

    /** 要打开的的扩展地址 */
    private static final String EXTRA_URL = "MainActivity.extra_url";
    /**
     * Read only in onCreate; it picks both the container's first tab and the title panel branch in
     * initTitlePanel.
     */
    private static final String EXTRA_FIRST_INIT_TAB_ID = "MainActivity.extra_first_init_tab_id";
    /**
     * When this extra is non-empty in a later intent, onNewIntent passes the whole intent to the
     * content fragment instead of routing it itself.
     */
    public static final String EXTRA_CHANGE_TAB_ID = "MainActivity.extra_change_tab_id";
    /**
     * Passed unchanged, even when null, to the tab container's setPageId in onCreate.
     */
    public static final String EXTRA_PAGE_INDEX_ID = "MainActivity.extra_page_index_id";

    /**
     * Local broadcast action handled by SystemEventReceiver, which maps the current kemu style to
     * the page index stored as the last selected page.
     */
    public static final String ACTION_UPDATE_SELECTED_PAGE = "action_update_selected_page";
    /**
     * Channel name that makes setupFeedbackButton show the feedback button.
     */
    public static final String PUBLIC_TEST = "gongce";

    /**
     * Two Back presses closer together than this many milliseconds finish the activity.
     */
    private static final long BACK_PRESS_INTERVAL = 1000L;
    /**
     * Time of the last Back press that showed the exit toast. It starts at 0, so the first press
     * always toasts instead of finishing.
     */
    private long lastBackPressTime;

    private TitlePanelPresenter titlePresenter;
    private MainTitlePanelView titlePanelView;
    private SystemEventReceiver systemReceiver;
    /**
     * Cleared in onResume and set in onPause; the delayed dialog in showKemuDialog reads it on the
     * UI thread.
     */
    private boolean paused;
    /**
     * Assigned in onCreate, so setTitleBarColors, setPanelBackgroundColor and setPanelTopPadding
     * need onCreate to have run first.
     */
    private View mainPanel;

    /**
     * Both objects are created once per activity, and the getters return the same instances on
     * every call.
     */
    private RecyclerView.RecycledViewPool recycledViewPool = PageConfigs.createRecycledViewPool();
    private PageConfig pageConfig = PageConfigs.createPageConfig();

    public static void launch(Context context) {
        // Same as launch(context, false): no new-task flag, so the context should be an Activity.
        launch(context, false);
    }

    public static void launch(Context context, boolean newTask) {
        start(new LaunchBuilder(context)
                .setNewTask(newTask)
                .setFirstInitTabId("驾考宝典"));
    }

    /**
     * Uses the CallalinConfig context when the builder has none. Android requires
     * FLAG_ACTIVITY_NEW_TASK for starts from a non-Activity context, so such callers should set
     * newTask. Null options are stored as null extras and read back as absent.
     */
    public static void start(LaunchBuilder builder) {
        Context context = builder.context;
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Intent intent = new Intent(context, MainActivity.class);
        if (builder.newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_FIRST_INIT_TAB_ID, builder.firstInitTabId);
        intent.putExtra(EXTRA_CHANGE_TAB_ID, builder.changeTabId);
        intent.putExtra(EXTRA_URL, builder.url);
        intent.putExtra(EXTRA_PAGE_INDEX_ID, builder.pageIndexId);
        context.startActivity(intent);
    }

    /**
     * Holds the options that start writes into intent extras. Every setter except setPageIndexId
     * returns the builder for chaining.
     */
    public static class LaunchBuilder {
        private Context context;

        /** 是否开启新的task */
        private boolean newTask;

        /** 第一次初始化显示的TAB */
        private String firstInitTabId = "驾考宝典";

        /**
         * Stays null unless set; start still writes it as an extra.
         */
        private String changeTabId;

        /** 打开的地址 */
        private String url;

        /** 标识切换的页面 */
        private String pageIndexId;

        public LaunchBuilder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public LaunchBuilder setNewTask(boolean newTask) {
            this.newTask = newTask;
            return this;
        }

        public LaunchBuilder setFirstInitTabId(String firstInitTabId) {
            this.firstInitTabId = firstInitTabId;
            return this;
        }

        public LaunchBuilder setChangeTabId(String changeTabId) {
            this.changeTabId = changeTabId;
            return this;
        }

        public LaunchBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public void setPageIndexId(String pageIndexId) {
            this.pageIndexId = pageIndexId;
        }
    }

    /**
     * Sets the panel background and hands the start and end colors to the presenter; needs
     * onCreate to have created both.
     */
    public void setTitleBarColors(@ColorInt int backgroundColor, @ColorInt int startColor, @ColorInt int endColor) {
        mainPanel.setBackgroundColor(backgroundColor);
        titlePresenter.applyTitleColors(startColor, endColor);
    }

    public void setPanelBackgroundColor(@ColorInt int color) {
        mainPanel.setBackgroundColor(color);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The panel must be looked up before setPanelTopPadding, which dereferences it. The
        // padding equals the status bar height.
        mainPanel = findViewById(R.id.main_panel);
        setPanelTopPadding(ScreenUtils.getStatusBarHeight());

        CallalinLifecycleHelper helper = new CallalinLifecycleHelper(this, this);
        helper.onCreate(savedInstanceState);

        /* 为SDK设置Application上下文 */
        CallalinConfig.setApplication(MyApplication.getInstance());

        // The fragment is assigned to the inherited contentFragment before initTitlePanel, because
        // initTitlePanel casts contentFragment to register the tab listener.
        MainTabFragment2 fragment = (MainTabFragment2) Fragment.instantiate(this, MainTabFragment2.class.getName(), null);
        contentFragment = fragment;
        String firstInitTabId = getIntent().getStringExtra(EXTRA_FIRST_INIT_TAB_ID);
        // An empty or missing id leaves the container on its own default tab, but the same value
        // still reaches initTitlePanel.
        if (StringUtils.isNotEmpty(firstInitTabId)) {
            fragment.setCurrentTabId(firstInitTabId);
        }
        String pageIndexId = getIntent().getStringExtra(EXTRA_PAGE_INDEX_ID);
        fragment.setPageId(pageIndexId);
        initTitlePanel(firstInitTabId);

        // The fragment is attached only after the title panel and tab listener are in place.
        setContentFragment(fragment);

        // The receiver registered here is unregistered in onDestroy.
        registerReceivers();

        initRandomQuestionCount();

        CacheUtils.init();
        PublicTestDownloader.deleteApkFile();

        triggerMoonEvents();

        setupFeedbackButton();
        showAdDialog();

        // Removed again in onDestroy.
        CityLocationManager.getInstance().addLocationListener(this);

        StartupTasks.execute();

        ExamRecordService.initDefaultFlags();

        ShortcutHelper.createZalvinixShortcut();

        JifenUtils.addSignInTips();

        syncPermissionsForLogin();
        ZalvinixForceLoginManager.startLoginFlow(this);
        // The pending flag stays true for the life of this activity and is cleared in onDestroy.
        CommandLaunchChecker.INSTANCE.setPendingCheck(true);
        AbTestManager.registerJsBridge();
        LocationHelper.attach(this);
    }

    /**
     * Refreshes the default permission types only for a logged-in user; otherwise it does nothing.
     */
    private void syncPermissionsForLogin() {
        if (AccountManager.getInstance().isLogin()) {
            PermissionManager.Companion.getInstance().refreshPermissions(PermissionTypes.Companion.getDefaultTypes());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With no change-tab extra, the intent is routed through the container's fragment at index
        // 1. If that fragment does not exist yet, the default tab is selected first and routing is
        // posted so it runs after the switch; the posted call reads the fragment again.
        if (StringUtils.isEmpty(intent.getStringExtra(EXTRA_CHANGE_TAB_ID))) {
            final Fragment kemu2Fragment = ((MainTabFragment2) contentFragment).getFragment(1);
            if (kemu2Fragment == null) {
                ((MainTabFragment2) contentFragment).selectTab("驾考宝典", null);
                UiThreadUtils.post(() -> {
                    routeIntent(((MainTabFragment2) contentFragment).getFragment(1), intent);
                });
            } else {
                routeIntent(kemu2Fragment, intent);
            }
        } else {
            // A change-tab request goes to the content fragment unchanged.
            contentFragment.onNewIntent(intent);
        }
    }

    /**
     * Acts only when the fragment is a MainTabFragment; for null or any other type, the extra URL
     * is not opened either.
     */
    private void routeIntent(Fragment fragment, Intent intent) {
        if (fragment instanceof MainTabFragment) {
            ((MainTabFragment) fragment).switchToPage(MyApplication.getInstance().getAppModule().getLastSelectPage());
            ((MainTabFragment2) contentFragment).selectTabWithoutNotify("驾考宝典");
            openExtraUrl(intent);
        }
    }

    /**
     * A null intent or an empty URL extra is ignored.
     */
    private void openExtraUrl(Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra(EXTRA_URL);
            if (!StringUtils.isEmpty(url)) {
                UrlRouter.navigate(url, false);
            }
        }
    }

    private void triggerMoonEvents() {
        // Runs only from the second launch on. It fires the click event at once, then starts the
        // manager, whose callback checks the run-days trigger.
        if (CallalinConfig.getLaunchCount() > 1) {
            MoonManager.getInstance().trigger(this, new ClickEvent("moon9"), false);
            MoonManager.getInstance().start(list -> MoonManager.getInstance().checkForLaunchTrigger(this, new RunDaysEvent("moon1")));
        }
    }

    private void showAdDialog() {
        // The ad dialog is built 3000 ms after onCreate posts it.
        UiThreadUtils.postDelayed(() -> {
            AdOptions options = AdOptionsProvider.Companion.getDefault().createAdOptions(124);
            options.setStyle(AdOptions.Style.DIALOG_IMAGE_TEXT);
            AdManager.getInstance().createActivityAdView(this, options, null);
        }, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // paused is cleared before any dialog can be scheduled, so a dialog posted from here is
        // allowed to show.
        paused = false;
        // On a city change, the question-bank dialog is skipped only while the "报名" tab is
        // current; the new city code is recorded in either case.
        if (CityLocationManager.getInstance().hasCityChanged() && contentFragment instanceof MainTabFragment2) {
            if (!"报名".equals(((MainTabFragment2) contentFragment).getCurrentTabId())) {
                showKemuDialog();
            }
            CityLocationManager.getInstance().recordCityCode();
        }
        AppStatistics.getInstance().onAppResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate and saves the app settings before the activity
        // goes away.
        super.onDestroy();
        unregisterReceiver(systemReceiver);
        CityLocationManager.getInstance().removeLocationListener(this);
        titlePresenter.unbind();
        // The same receiver object was registered with the local broadcast manager too, so it is
        // removed there as well.
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(systemReceiver);
        SubjectStatusHelper.syncStatusOnExit();
        MyApplication.getInstance().getAppModule().save();
        QuestionDataFiller.destroy();
        OrderRedDotManager.INSTANCE.release();
        CommandLaunchChecker.INSTANCE.setPendingCheck(false);
    }

    private void initTitlePanel(String firstInitTabId) {
        this.titlePanelView = MainTitlePanelView.inflate(this);
        // The title view is 48 dp high and fills the container's width.
        this.titlePanelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ElrozoUtils.dipToPx(48)));
        titlePresenter = new TitlePanelPresenter(this.titlePanelView);

        ((FrameLayout) findViewById(R.id.ui_framework__base_title_container)).addView(titlePanelView);

        // 构建顶部模型
        titlePresenter.bindTitleModel(TitleModelFactory.createTitleModel(null));

        titlePresenter.setCityName(CityLocationManager.getInstance().getCityName());

        // "报名" maps to presenter tab 0 and "买车" to tab 3, both with the title hidden; any other id
        // uses tab 1 with the title shown. For example, launch() passes its default id, so it
        // takes the default branch.
        switch (firstInitTabId) {
            case "报名":
                titlePresenter.onTabChanged(0);
                titlePanelView.setVisibility(View.GONE);
                break;
            case "买车":
                titlePresenter.onTabChanged(3);
                titlePanelView.setVisibility(View.GONE);
                break;
            default:
                titlePresenter.onTabChanged(1);
                titlePanelView.setVisibility(View.VISIBLE);
                break;
        }

        ((MainTabFragment2) contentFragment).setTabSelectListener(titlePresenter);
    }

    /**
     * One receiver instance serves two registrations: system broadcasts through the context, and
     * account, page and message broadcasts through the local broadcast manager.
     */
    private void registerReceivers() {
        systemReceiver = new SystemEventReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);
        registerReceiver(systemReceiver, filter);
        filter = new IntentFilter();
        filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        filter.addAction("cn.callalin.android.account.ACTION_PROFILE_UPDATE");
        filter.addAction("cn.muacang.android.user.ACTION_USER_PROFILE_CHANGED");
        filter.addAction(ACTION_UPDATE_SELECTED_PAGE);
        filter.addAction("cn.callalin.android.mercury.MESSAGE_COUNT_CHANGED");
        CallalinConfig.getLocalBroadcastManager().registerReceiver(systemReceiver, filter);
    }

    private void initRandomQuestionCount() {
        // A stored value of -1 means the key was never written, so the block runs once per
        // install. Writing 2 keeps it from running again.
        int firstId = PreferenceUtils2.getInt(SHARE_NAME, "20150409", -1);
        if (firstId == -1) {
            PreferenceUtils2.putInt(SHARE_NAME, "20150409", 2);
            Random random = new Random();
            // nextInt(15) yields 0 to 14, so the head image id falls between 1 and 15.
            int pictureIndex = random.nextInt(15) + 1;
            MyApplication.getInstance().getAppModule().setHeadImageId(pictureIndex);
        }
    }

    /**
     * The feedback button appears only on the PUBLIC_TEST channel; on other channels its
     * visibility is left unchanged.
     */
    private void setupFeedbackButton() {
        if (PUBLIC_TEST.equals(ChannelUtils.getChannel())) {
            findViewById(R.id.public_test_feedback_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.public_test_feedback_btn).setOnClickListener(view -> {
                ElrozoUtils.submitFeedback();
                ElrozoUtils.onEvent("首页公测"); // 统计事件
            });
        }
    }

    @Override
    public String getStatName() {
        return "主界面";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        // Back is always consumed. For example, presses at t and t+800 ms finish the activity; a
        // press at t+1200 ms shows the toast again and restarts the interval.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime < BACK_PRESS_INTERVAL) {
                finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                UiThreadUtils.toast("再按一次退出程序");
            }
            consumed = true;
        } else {
            // Other keys keep the base activity's handling.
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * Progress is refreshed through CallalinConfig.execute. The update broadcast is sent on the UI
     * thread only after refreshData returns, so receivers see the new data.
     */
    private void refreshShunxuProgress() {
        CallalinConfig.execute(() -> {
            ChapterPracticeManager.getInstance().refreshData();
            runOnUiThread(() -> CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent("MainPageKemu14Fragment.action_update_shunxu_progress")));
        });
    }

    /**
     * A non-static inner class, so it can reach the activity's titlePresenter and helper methods.
     */
    private class SystemEventReceiver extends BroadcastReceiver {

        final String SYSTEM_REASON = "reason";
        final String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    // Data is synced only when the network is available after the change.
                    if (NetworkUtils.isNetworkAvailable()) {
                        SyncUtils.syncUserData();
                        SyncUtils.uploadPendingData();
                        PracticeStatisticsManager.getInstance().sync();
                    }
                    break;
                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                    String reason = intent.getStringExtra(SYSTEM_REASON);
                    // Only the "homekey" reason counts as a Home press; other reasons for closing
                    // system dialogs are ignored.
                    if (StringUtils.isNotEmpty(reason) && SYSTEM_HOME_KEY.equals(reason)) {
                        onHomeKeyPressed();
                    }
                    break;
                case "cn.callalin.android.account.ACTION_PROFILE_UPDATE":
                case "cn.callalin.android.account.ACTION_LOGINED":
                case "cn.muacang.android.user.ACTION_USER_PROFILE_CHANGED":
                    AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                    // User data is saved and synced only when a current user exists. The points
                    // event, title rebuild and school refresh below run in every case.
                    if (authUser != null) {
                        saveSchoolInfo();
                        MyApplication.getInstance().getAppModule().setNickname(authUser.getNickname());
                        MyApplication.getInstance().getAppModule().save();
                        SyncUtils.syncUserData();
                        UserGenderManager.saveGender(authUser.getGender());
                        GenderJupiterManager.getInstance().notifyGenderChanged();
                        PaidVipManager.getInstance().syncVipStatusFromServer();
                    }
                    JifenUtils.postEventWithFlag("dlkhdjkbd0", true);

                    // 重新构建顶部模型
                    titlePresenter.bindTitleModel(TitleModelFactory.createTitleModel(null));
                    MySchoolManager.INSTANCE.refreshSchool();
                    break;
                case "cn.callalin.android.account.ACTION_LOGOUT":
                    // Logout resets the share flag, clears the nickname and sets the browse count
                    // to -1, then rebuilds the title for the logged-out state.
                    VipUtils.setVipShareFinished(false);
                    // 重新构建顶部模型
                    titlePresenter.bindTitleModel(TitleModelFactory.createTitleModel(null));
                    MyApplication.getInstance().getAppModule().setNickname(null);
                    VipUtils.setBrowseCount(-1);
                    break;
                case ACTION_UPDATE_SELECTED_PAGE:
                    UserSettings settings = MyApplication.getInstance().getAppModule();
                    KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
                    // KEMU_1 and KEMU_CERTIFICATE map to page 0 and KEMU_4 to page 3; any other
                    // style leaves the stored page unchanged.
                    if (kemuStyle == KemuStyle.KEMU_1 || kemuStyle == KemuStyle.KEMU_CERTIFICATE) {
                        settings.setLastSelectPage(0);
                    } else if (kemuStyle == KemuStyle.KEMU_4) {
                        settings.setLastSelectPage(3);
                    }
                    break;
                case "cn.callalin.android.mercury.MESSAGE_COUNT_CHANGED":
                    titlePresenter.refreshMessageBadge();
                    break;
                default:
                    break;
            }
        }

        private void onHomeKeyPressed() {
            // Asks for at least the two most recent tasks and shows the toast once, when any of
            // them has this package as its base activity.
            Object o = CallalinConfig.getContext().getSystemService(ACTIVITY_SERVICE);
            if (o instanceof ActivityManager) {
                ActivityManager m = (ActivityManager) o;
                //noinspection deprecation
                List<ActivityManager.RunningTaskInfo> runningTasks = m.getRunningTasks(2);
                for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
                    if (CallalinConfig.getContext().getPackageName().equals(runningTaskInfo.baseActivity.getPackageName())) {
                        ToastUtils2.show("按Hone键退出程序", "按Hone键退出程序");
                        return;
                    }
                }
            }
        }

        private void saveSchoolInfo() {
            UserSettings setting = MyApplication.getInstance().getAppModule();
            // Falls back to the area name looked up by city code when the located province is
            // null.
            String provinceName = CityLocationManager.getInstance().getCurrentLocation().getProvince();
            if (provinceName == null) {
                provinceName = AreaDBUtils.getArea(CityLocationManager.getInstance().getCityCode()).getAreaName();
            }
            // Combines the located province and city with the school fields stored in the user
            // settings.
            CityManager.saveSchoolData(new SchoolData(
                    provinceName,
                    CityLocationManager.getInstance().getCityName(),
                    CityLocationManager.getInstance().getCityCode(),
                    setting.getSchoolName(),
                    setting.getSchoolCode(),
                    setting.getSchoolId()));
        }
    }

    @Override
    public PageConfig getPageConfig() {
        return pageConfig;
    }

    @Override
    public void onLocationChanged(@NonNull LocationModel model) {
        // 更新顶部顶部布局位置信息
        titlePresenter.setCityName(CityLocationManager.getInstance().getCityName());
        // 定位变化后请求顺序练习进度.
        refreshShunxuProgress();
    }

    /**
     * Question counts are gathered through CallalinConfig.execute. The dialog is posted 100 ms later
     * and shown only if the screen is not paused, so it is skipped rather than deferred. Counts
     * that don't apply to the license type are passed as 0.
     */
    private void showKemuDialog() {
        CallalinConfig.execute(() -> {
            SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
            String cityCode = CityLocationManager.getInstance().getCityCode();
            // Each count is final and assigned exactly once in either branch, so the posted lambda
            // can capture it.
            final int country1;
            final int province1;
            final int zhishi1;
            final int zhishi2;
            final int kemu4TotalCount;
            // Normal licenses count KEMU_1 and KEMU_4 exams plus their area chapters; other
            // licenses count certificate questions and the certificate district exam.
            if (SolraTixManager.getInstance().getSolraTix().isNormalLicense()) {
                country1 = QuestionDao.getExamRegularCount(KemuStyle.KEMU_1);
                kemu4TotalCount = QuestionDao.getExamRegularCount(KemuStyle.KEMU_4);
                province1 = QuestionDao.countChapterQuestionsByKemuArea(solraTix, KemuStyle.KEMU_1, cityCode);
                zhishi1 = QuestionDao.countChapterQuestionsByKemuArea(solraTix, KemuStyle.KEMU_4, cityCode);
                zhishi2 = 0;
            } else {
                country1 = QuestionDao.getExamRegularCount(KemuStyle.KEMU_CERTIFICATE);
                province1 = QuestionDao.countChapterQuestionsByKemuArea(solraTix, KemuStyle.KEMU_CERTIFICATE, cityCode);
                zhishi2 = QuestionDao.getExamRegularCount(KemuStyle.KEMU_CERTIFICATE_DISTRICT);
                zhishi1 = 0;
                kemu4TotalCount = 0;
            }
            UiThreadUtils.postDelayed(() -> {
                if (!paused) {
                    QuestionBankDialog.showQuestionBank(getSupportFragmentManager(), CityLocationManager.getInstance().getCityName(), country1, kemu4TotalCount, province1, zhishi1, zhishi2);
                }
            }, 100);
        });
    }

    @Override
    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    /** 设置{@link #mainPanel} view的padding top */
    public void setPanelTopPadding(int padding) {
        // Replaces all padding: left, right and bottom are set to 0.
        mainPanel.setPadding(0, padding, 0, 0);
    }

    /**
     * Null until onCreate has run initTitlePanel.
     */
    public MainTitlePanelView getTitlePanelView() {
        return titlePanelView;
    }
}
