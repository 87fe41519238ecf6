/*
 * Hosts the five bottom tabs of the main screen (报名, 驾考宝典, 发现, 买车, 我的) on top of TabHostFragment.
 * onCreate builds each tab view, and getFragmentDelegates hands those views to the host together
 * with their fragment classes. Remote config decides whether 买车 is a web page or the partner
 * fragment, and whether a tap on it is redirected elsewhere. Red dots on 买车 and 发现 come from tap
 * times stored in preferences and are rechecked on every resume. On each page change the status
 * bar colour, title bar style and panel top padding are redone. Festival backgrounds load
 * asynchronously and are applied once their tab is showing.
 */
package app.discovery;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import bootstrap.AppBootstrap;
import app.permission.PermissionHelper;
import app.prefs2.ConfigHelper;
import app.promo.BottomThemeManager;
import pager.FragmentDelegate;
import ui.tabhost.TabHostFragment;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import navigation.UrlRouter;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.HtmlWebViewFragment;
import cn.callalin.android.mars.student.refactor.business.apply.fragment.ApplyFragment;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.ZalvinixManager;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.main.config.BuyCarEntranceConfig;
import com.zenranix.elrozo.android.main.view.BottomTabView;
import com.zenranix.elrozo.android.main.wx_service.WxServiceGuideManager;
import com.zenranix.elrozo.android.mine.MineFragment;
import com.zenranix.elrozo.android.utils.FestivalUtils;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jiakaokeyi.app.good.R;

public class MainTabFragment2 extends TabHostFragment {
    /**
     * Position of 买车 in the list built by getFragmentDelegates, which adds 报名, 驾考宝典, 发现, 买车, 我的 in
     * that order, so 买车 is index 3; the interceptor compares tap indexes against it, so it must
     * follow any change to that order.
     */
    private static final int BUY_CAR_TAB_INDEX = 3;
    /**
     * Matches the five delegates; onConfigurationChanged divides the screen width by it to size
     * each tab.
     */
    private static final int TAB_COUNT = 5;
    // 驾考宝典
    private BottomTabView elrozoTab;
    private BottomTabView discoveryTab;  // 发现
    private BottomTabView baomingTab;       // 报名
    private BottomTabView zalvinixTab;  // 买车
    private BottomTabView myTab;          // 我的
    // 背景相关
    private FestivalUtils.FestivalBackgroundModel baomingFestivalBackground;
    private FestivalUtils.FestivalBackgroundModel elrozoFestivalBackground;
    /**
     * Cached by getTitleBarView; stays null while the host is not a MainActivity.
     */
    private View titleBarView;

    /**
     * Both are set once in initBuyCarEntrance during onCreate; getFragmentDelegates reads them to
     * choose what the 买车 page shows.
     */
    private boolean replaceOriginEntrance;
    private String url;

    // 当前 tab
    private String currentTabId = "驾考宝典";
    private TabSelectListener tabSelectListener;
    /**
     * Passed to DiscoveryTabFragment.buildArguments for the 发现 tab, so setPageId only reaches that
     * tab if it is called before getFragmentDelegates runs.
     */
    private String pageId;

    /**
     * 首页tab切换监听
     */
    public interface TabSelectListener {
        void onTabChanged(int tabIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化主tab
        baomingTab = BottomTabView.create(getContext(), BottomTabView.ViewType.BAO_MING);
        elrozoTab = BottomTabView.create(getContext(), BottomTabView.ViewType.JIA_KAO);
        discoveryTab = BottomTabView.create(getContext(), BottomTabView.ViewType.DISCOVERY);
        zalvinixTab = BottomTabView.create(getContext(), BottomTabView.ViewType.MAI_CHE);
        myTab = BottomTabView.create(getContext(), BottomTabView.ViewType.MY);
        // Runs after all five tab views exist, because showCampaignIcon reads baomingTab; the
        // festival loads finish later through callbacks.
        loadFestivalBackgrounds();
        initBuyCarEntrance();
        showCampaignIcon();
        PermissionHelper.requestPermissionsOnLaunch(getActivity(), getFragmentManager());
        WxServiceGuideManager.guideIfLoggedIn(getContext());
    }

    /**
     * Lazily fetches and caches the title panel from MainActivity; it returns null while detached
     * or hosted elsewhere, and updateStatusBarForTab treats that as a reason to skip styling.
     */
    private View getTitleBarView() {
        if (getActivity() != null
                && getActivity() instanceof MainActivity
                && titleBarView == null) {
            titleBarView = ((MainActivity) getActivity()).getTitlePanelView();
        }
        return titleBarView;
    }

    /**
     * Reads the 买车 entrance config once for the tab layout, then installs an interceptor that
     * re-reads the same key on every tap, so a remote change to interception applies without
     * rebuilding the tabs.
     */
    private void initBuyCarEntrance() {
        BuyCarEntranceConfig buyCarEntranceConfig = parseBuyCarConfig(
                RemoteConfig.getInstance().
                        getString("mcbd_tab_selectcar_entrance", ""));
        url = buyCarEntranceConfig.getActionURL();
        replaceOriginEntrance = buyCarEntranceConfig.replaceOrigin();

        addInterceptor((i, view) -> {
            // Only the 买车 slot is checked; taps on every other index pass through the lambda
            // untouched.
            if (i == BUY_CAR_TAB_INDEX) {
                String configStr = RemoteConfig.getInstance().
                        getString("mcbd_tab_selectcar_entrance", "");
                BuyCarEntranceConfig config = parseBuyCarConfig(configStr);
                if (config.shouldIntercept()) {
                    UrlRouter.navigate(getContext(),
                            config.getActionURL());
                    // Thrown right after routing to the configured URL, which ends the interceptor
                    // call for this tap; when shouldIntercept is false the lambda returns
                    // normally.
                    throw new Exception("");
                }
            }
        });
    }

    /**
     * A null parse result or any exception yields the fallback built with 0, so callers never
     * receive null.
     */
    private BuyCarEntranceConfig parseBuyCarConfig(String json) {
        try {
            BuyCarEntranceConfig config = JSONObject.parseObject(json,
                    BuyCarEntranceConfig.class);
            if (config == null) {
                config = new BuyCarEntranceConfig(0);
            }
            return config;
        } catch (Exception e) {
            return new BuyCarEntranceConfig(0);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 判断是否需要定位到指定的tab
        String tabId = intent.getStringExtra("MainActivity.extra_change_tab_id");
        // A missing or empty extra means no tab change at all.
        if (!StringUtils.isEmpty(tabId)) {
            Bundle arguments = null;
            // 买车 reuses the no-back bundle from getFragmentDelegates, and 发现 forwards the
            // requested sub-page id and clears its red dot; 驾考宝典, 我的 and any unknown id keep
            // arguments null.
            switch (tabId) {
                case "驾考宝典":
                    break;
                case "买车":
                    arguments = createNoBackBundle();
                    break;
                case "发现":
                    String selectTabId = intent.getStringExtra("MainActivity.extra_page_index_id");
                    arguments = DiscoveryTabFragment.buildArguments(selectTabId);
                    markDiscoveryWatched();
                    break;
                case "我的":
                    break;
            }
            selectTab(tabId, arguments);
        }
    }

    @Override
    protected List<FragmentDelegate> getFragmentDelegates() {
        // The order here fixes the tab positions (报名 0, 驾考宝典 1, 发现 2, 买车 3, 我的 4), which
        // BUY_CAR_TAB_INDEX and TAB_COUNT assume; the 报名 fragment class comes from AppBootstrap's
        // callback class.
        List<FragmentDelegate> delegates = new ArrayList<>();
        delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("报名", baomingTab)
                , AppBootstrap.getInstance().getCallbackClass(), null));
        delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("驾考宝典", elrozoTab),
                MainTabFragment.class, null));
        delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("发现", discoveryTab),
                DiscoveryTabFragment.class,
                DiscoveryTabFragment.buildArguments(pageId)));
        // When true, 买车 shows url in an HtmlWebViewFragment with its title bar hidden; when false
        // it shows the partner fragment with has_back set to false.
        if (replaceOriginEntrance) {
            delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("买车", zalvinixTab),
                    HtmlWebViewFragment.class,
                    createBuyCarWebBundle()));
        } else {
            delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("买车", zalvinixTab),
                    ZalvinixManager.getInstance().getPartnerMainFragmentClass(),
                    createNoBackBundle()));
        }
        delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("我的", myTab),
                MineFragment.class, null));
        return delegates;
    }

    private Bundle createNoBackBundle() {
        Bundle arguments = new Bundle();
        arguments.putBoolean("has_back", false);
        return arguments;
    }

    private Bundle createBuyCarWebBundle() {
        Bundle arguments = new Bundle();
        HtmlExtra htmlExtra = new HtmlExtra.Builder()
                .setUrl(url)
                .setShowTitleBar(false)
                .build();
        arguments.putSerializable("__core__extra_html__", htmlExtra);
        return arguments;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        // With clipping off, tab content can draw past its bounds, and this is done before the
        // theme is applied to the strip.
        disableTabStripClipping();
        setFragmentCacheable(true);
        // 主导航换肤
        BottomThemeManager.INSTANCE.loadAdTheme(Arrays.asList(
                baomingTab, elrozoTab, discoveryTab, zalvinixTab, myTab), findViewById(R.id.tabs));

        // Styles the bar for the starting tab; if no festival background has loaded yet, the
        // default style is used until a callback in loadFestivalBackgrounds refreshes it.
        updateStatusBarForTab(getTabPosition(currentTabId));
    }

    /**
     * Turns off child clipping on the strip and on its first two nested levels, such as for the
     * campaign icon; each level is checked to be a ViewGroup before the cast.
     */
    private void disableTabStripClipping() {
        tabStrip.setClipChildren(false);
        if (tabStrip.getChildAt(0) instanceof ViewGroup) {
            ((ViewGroup) tabStrip.getChildAt(0)).setClipChildren(false);
            View childAt = ((ViewGroup) tabStrip.getChildAt(0)).getChildAt(0);
            if (childAt instanceof ViewGroup) {
                ((ViewGroup) childAt).setClipChildren(false);
            }
        }
    }

    @Override
    protected String getInitTabId() {
        return currentTabId;
    }

    @Override
    protected void onTabClick(int newTabIndex, View newTabView) {
        super.onTabClick(newTabIndex, newTabView);
        if (newTabView instanceof BottomTabView) {
            // Tapping 买车 clears its dot and stores the tap time, and tapping 发现 does the same
            // through markDiscoveryWatched.
            if (zalvinixTab == newTabView) { // 买车
                zalvinixTab.disableTabEffect();
                // This stored time is what updateZalvinixRedDot checks on the next resume.
                saveAutoWatchedTime(System.currentTimeMillis());
            } else if (discoveryTab == newTabView) { // 发现
                markDiscoveryWatched();
            }
            if (baomingTab == newTabView) {
                // 报名tab 点击后隐藏活动图标
                if (baomingTab.getCampaignIcon().getVisibility() == View.VISIBLE) {
                    baomingTab.getCampaignIcon().setVisibility(View.GONE);
                }
            }
            // The event id is 首页 plus the tab's label text, for example 首页报名; the -UV variant
            // fires only when readFlagOnce reports the first read of that id.
            String eventId = "首页" + (((BottomTabView) newTabView).getIconTextView()).getText().toString();
            ElrozoUtils.onEvent(eventId);
            boolean readFlag = ElrozoUtils.readFlagOnce(eventId, true);
            if (readFlag) {
                ElrozoUtils.onEvent(eventId + "-UV");
            }
        }
    }

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);
        if (tabSelectListener != null) {
            tabSelectListener.onTabChanged(position);
        }
        if (position == getTabPosition("我的")) {
            ElrozoUtils.onEvent("我的-主导航");
        }

        // 发现 and 我的 get no top padding and a bare transparent status bar, while every other tab is
        // padded by the status bar height.
        updatePaddingForTab(position);
        updateStatusBarForTab(position);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stretches the strip to the full display width and splits it evenly; a width of 1080
        // gives each of the five tabs 216 pixels, with any remainder dropped by integer division.
        WindowManager wm = (WindowManager) CallalinConfig.getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams vlp = tabStrip.getLayoutParams();
        vlp.width = width;
        tabStrip.setLayoutParams(vlp);
        int tabWidth = width / TAB_COUNT;
        setViewWidth(baomingTab, tabWidth);
        setViewWidth(elrozoTab, tabWidth);
        setViewWidth(discoveryTab, tabWidth);
        setViewWidth(zalvinixTab, tabWidth);
        setViewWidth(myTab, tabWidth);
    }

    private void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_bottom_tab;
    }

    @Override
    public String getStatName() {
        return "主页面";
    }

    public void setTabSelectListener(TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateZalvinixRedDot();
        updateDiscoveryRedDot();
    }

    /**
     * Called on every resume, while onTabClick overwrites the stored time whenever 买车 is tapped.
     */
    private void updateZalvinixRedDot() {
        // Is 0 when 买车 has never been tapped. The dot shows when it was last tapped before today,
        // or before noon with now past noon.
        long autoWatchedTime = getAutoWatchedTime();
        boolean sameDayAcrossNoon = ElrozoUtils.isSameDayAcrossNoon(
                autoWatchedTime);
        if (autoWatchedTime < ElrozoUtils.getTodayStartMillis() || sameDayAcrossNoon) {
            zalvinixTab.enableTabEffect();
        } else {
            zalvinixTab.disableTabEffect();
        }
    }

    /**
     * Called once from onCreate, it shows the remote 报名 campaign icon only when a URL is
     * configured and the starting tab is 驾考宝典; onTabClick hides the icon once 报名 is tapped.
     */
    private void showCampaignIcon() {
        if (StringUtils.isNotEmpty(ConfigHelper.getBaomingIconUrl())
                && currentTabId.equals("驾考宝典")) {
            baomingTab.getCampaignIcon().setVisibility(View.VISIBLE);
            baomingTab.getCampaignIcon().showImage(
                    ConfigHelper.getBaomingIconUrl(),
                    -1);
        }
    }

    /**
     * Both timestamps live in the bottom_bar_config preferences and read as 0 until first saved.
     */
    private void saveAutoWatchedTime(long timepoint) {
        PreferenceUtils2.putLong("bottom_bar_config",
                "bit_auto_watched_time", timepoint);
    }

    private long getAutoWatchedTime() {
        return PreferenceUtils2.getLong("bottom_bar_config",
                "bit_auto_watched_time", 0L);
    }

    private void saveDiscoveryWatchedTime(long timepoint) {
        PreferenceUtils2.putLong("bottom_bar_config",
                "discovery_watched_time", timepoint);
    }

    private long getDiscoveryWatchedTime() {
        return PreferenceUtils2.getLong("bottom_bar_config",
                "discovery_watched_time", 0L);
    }

    /**
     * interval is in minutes: a value of 30 becomes 1,800,000 ms, so the dot shows when 发现 was
     * last marked watched more than 30 minutes ago, or never (stored 0). Every other case,
     * including an interval of 0 or less, clears the dot.
     */
    private void updateDiscoveryRedDot() {
        // 小于等于 0 禁用红点功能
        long interval = RemoteConfig.getInstance()
                .getLong("elrozo_discovery_red_interval", 0L);
        if (interval > 0) {
            boolean needReminder = System.currentTimeMillis() - getDiscoveryWatchedTime() > interval * 60 * 1000;
            if (needReminder) {
                discoveryTab.enableTabEffect();
                return;
            }
        }
        discoveryTab.disableTabEffect();
    }

    /**
     * Used both on tap and when onNewIntent routes to 发现, so either path clears the dot and
     * restarts the interval count.
     */
    private void markDiscoveryWatched() {
        discoveryTab.disableTabEffect();
        saveDiscoveryWatchedTime(System.currentTimeMillis());
    }

    /**
     * 加载节日背景
     */
    private void loadFestivalBackgrounds() {
        // 加载驾考宝典节日背景
        FestivalUtils.loadFestivalBackground(211, background -> {
            // A callback can land after the user has switched tabs, so the bar is restyled only
            // while 驾考宝典 is the current page; otherwise the stored background takes effect on the
            // next onPageSelected for that tab.
            if (background != null) {
                elrozoFestivalBackground = background;
                if (getCurrentFragmentIndex() == getTabPosition("驾考宝典")) {
                    updateStatusBarForTab(getTabPosition("驾考宝典"));
                }
            }
        });

        // 加载报名节日背景
        FestivalUtils.loadFestivalBackground(250, background -> {
            // Same rule as above, applied to 报名.
            if (background != null) {
                baomingFestivalBackground = background;
                if (getCurrentFragmentIndex() == getTabPosition("报名")) {
                    updateStatusBarForTab(getTabPosition("报名"));
                }
            }
        });
    }

    private void updatePaddingForTab(int position) {
        int paddingTop = !"发现".equals(getTabId(position))
                && !"我的".equals(getTabId(position))
                ? ScreenUtils.getStatusBarHeight() : 0;

        final FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setPanelTopPadding(paddingTop);
        }
    }

    /**
     * Picks one of four styles: the festival style for 驾考宝典 or 报名 once their background is loaded,
     * a transparent bar alone for 我的 and 发现, or else a white bar with the default title colours.
     * The early return matters because the helpers below write to titleBarView.
     */
    private void updateStatusBarForTab(int position) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null || getTitleBarView() == null) {
            return;
        }

        if (position == getTabPosition("驾考宝典")
                && elrozoFestivalBackground != null) {
            activity.setStatusBarColor(Color.TRANSPARENT);
            applyElrozoTitleStyle(activity);
        } else if (position == getTabPosition("报名")
                && baomingFestivalBackground != null) {
            activity.setStatusBarColor(Color.TRANSPARENT);
            applyBaomingTitleStyle(activity);
        } else if (position == getTabPosition("我的")
                || position == getTabPosition("发现")) {
            activity.setStatusBarColor(Color.TRANSPARENT);
        } else {
            activity.setStatusBarColor(Color.WHITE);
            applyDefaultTitleStyle(activity);
        }
    }

    private void applyElrozoTitleStyle(MainActivity activity) {
        if (elrozoFestivalBackground.getTitleBackground() != null) {
            titleBarView.setBackground(new BitmapDrawable(getResources(),
                    elrozoFestivalBackground.getTitleBackground()));
        }

        // A festival colour of TRANSPARENT leaves the title bar colours as they were.
        if (elrozoFestivalBackground.getStatusBarColor() != Color.TRANSPARENT) {
            activity.setTitleBarColors(elrozoFestivalBackground.getStatusBarColor(),
                    elrozoFestivalBackground.getTitleTextColor(),
                    elrozoFestivalBackground.getTitleIconColor());
        }
    }

    private void applyBaomingTitleStyle(MainActivity activity) {
        // The cast relies on the current page being the 报名 ApplyFragment; updateStatusBarForTab
        // calls this only for the 报名 position.
        ApplyFragment currentFragment = (ApplyFragment) getCurrentFragment();
        if (baomingFestivalBackground.getTitleBackground() != null) {
            titleBarView.setBackground(new BitmapDrawable(getResources(),
                    baomingFestivalBackground.getTitleBackground()));
            // The festival title image goes onto both the activity's title panel and the
            // fragment's own title.
            currentFragment.setTitleBackground(baomingFestivalBackground.getTitleBackground());
        }

        if (baomingFestivalBackground.getStatusBarColor() != Color.TRANSPARENT) {
            activity.setPanelBackgroundColor(baomingFestivalBackground.getStatusBarColor());
            currentFragment.setTitleColor(baomingFestivalBackground.getTitleTextColor(),
                    baomingFestivalBackground.getTitleIconColor());
        }
    }

    private void applyDefaultTitleStyle(MainActivity activity) {
        // Undoes what the festival helpers may have set, so moving from a festival tab to a plain
        // one restores the white background and default colours.
        titleBarView.setBackgroundResource(R.drawable.white);
        activity.setTitleBarColors(
                ResourcesCompat.getColor(getResources(), R.color.core__status_bar_color, null),
                ResourcesCompat.getColor(getResources(), R.color.core__title_bar_text_color, null),
                Color.TRANSPARENT);
    }

    /**
     * Changes only the id that getInitTabId returns and that showCampaignIcon and onInflated read;
     * it does not move the pager.
     */
    public void setCurrentTabId(String currentTabId) {
        this.currentTabId = currentTabId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Reads the live pager position rather than the currentTabId field, which holds only the
     * starting id.
     */
    public String getCurrentTabId() {
        return getTabId(getCurrentItem());
    }
}
