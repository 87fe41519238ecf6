/*
 * Builds the five-tab bottom navigation screen (home, select car, community, news, me) and reacts
 * to tab changes, app events and launch-time checks. getFragmentDelegates fixes the tab order, and
 * that order gives the positions 0 to 4 used by the tab listener, selectTab and getTab(4).
 * onAttach registers an event receiver and onDetach unregisters it. onInflated wires the tab
 * listener, may route to an external protocol URL, offers a city switch, schedules the DNA guide
 * and sets the red dot on the "me" tab. Entrance-page tracking keys are this fragment's hashCode,
 * or that hashCode plus an entrance-page id hash for the community and news tabs.
 */
package com.solvino.qichebaojia.lib.app.main;

import navigation.UrlRouter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.jifen.lib.SignInManager;
import cn.callalin.android.jifen.lib.SignInStatusListener;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.qichetoutiao.lib.home.NewsHomePageFragment;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.dna.DnaStartDialog;
import com.solvino.qichebaojia.lib.app.dna.event.UserInfoFinishBroadcastEvent;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.event.AddMediaItemEvent;
import com.solvino.qichebaojia.lib.model.entity.event.ChangeToSelectCarTabEvent;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorInterceptor;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventBroadcastReceiver;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;
import com.solvino.qichebaojia.lib.widget.BottomTabView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import saturn.SaturnManager;

import pager.FragmentDelegate;

import ui.tabhost.TabHostFragment;

public class MainFragment extends TabHostFragment implements UserBehaviorStatProvider {
    //底部tab当前位置
    private int currentTabPosition;
    /**
     * Reused on every getFragmentDelegates call, which clears it first, so the same list instance
     * is always returned.
     */
    private List<FragmentDelegate> fragmentList = new ArrayList<>(5);
    //用户行为统计拦截器
    private UserBehaviorInterceptor userBehaviorInterceptor = new UserBehaviorInterceptor(this);
    /**
     * Stays null when the host activity does not implement OnTabSelectedListener; the tab listener
     * then ignores every selection.
     */
    OnTabSelectedListener onTabSelectedListener;
    private EventBroadcastReceiver eventBroadcastReceiver;

    @Override
    public void onResume() {
        super.onResume();
        userBehaviorInterceptor.onResume();
        // Removes the tracker entry keyed by this fragment's bare hashCode, the same key under
        // which showDNAGuideIfNeed pushes its entrance page.
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(this.hashCode());
    }

    @Override
    public void onPause() {
        super.onPause();
        userBehaviorInterceptor.onPause();
    }

    @Override
    public PlaceMode getPlaceMode() {
        return PlaceMode.NORMAL;
    }

    @Override
    public UserBehaviorInterceptor getUserBehaviorInterceptor() {
        return userBehaviorInterceptor;
    }

    @Override
    public UserBehaviorStatProvider getCurrentChildPauseStatProvider() {
        return null;
    }

    @Override
    public boolean isStatistic() {
        return false;
    }

    @Nullable
    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an activity that implements the interface is kept; any other host leaves the
        // listener null.
        if (getActivity() instanceof OnTabSelectedListener) {
            onTabSelectedListener = (OnTabSelectedListener) getActivity();
        }
        eventBroadcastReceiver = new EventBroadcastReceiver() {
            @Override
            public void handleEvent(Event event) {
                // For a finished user-info event, home is selected at once and the select-car
                // event is sent 70 ms later on the UI thread, so it arrives after the switch to
                // home.
                if (event instanceof UserInfoFinishBroadcastEvent) {
                    // 补充完个人信息后先切换到首页，稍后再发送切换到选车页的事件
                    selectTab(0, null);
                    UiThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventUtils.send(getActivity(), new ChangeToSelectCarTabEvent());
                        }
                    }, 70);
                } else if (event instanceof AddMediaItemEvent) {
                    // Adding a media item only brings the home tab forward.
                    selectTab(0, null);
                }
            }
        };
        // The receiver is registered on the application context and filtered to just these two
        // event types; onDetach must unregister it with the same context.
        EventUtils.registerReceiver(CallalinConfig.getContext(), eventBroadcastReceiver, UserInfoFinishBroadcastEvent.class, AddMediaItemEvent.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onTabSelectedListener = null;
        // Guards onDetach when onAttach never set a receiver.
        if (eventBroadcastReceiver != null) {
            EventUtils.unregisterReceiver(CallalinConfig.getContext(), eventBroadcastReceiver);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mcbd__main_fragment;
    }

    @Override
    protected void onInflated(View view, @Nullable Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        // Clears the flag on every inflation, so readers of it see false once this screen has been
        // shown.
        PreferenceUtils.putBoolean("isFirstEnterApp2", false);
        // Swipe paging is turned off so tabs change only through the bottom strip, and cached
        // fragments are kept when switching.
        setCanScroll(false);
        setFragmentCacheable(true);
        //底部tab栏改变监听
        tabStrip.setOnTabSelectChangeListener(new PagerSlidingTabStrip.OnTabSelectChangeListener() {
            @Override
            public void onSelectChange(int position, View view, boolean selected) {
                // Deselect callbacks and selections with no attached listener are dropped before
                // currentTabPosition changes.
                if (!selected || null == onTabSelectedListener) {
                    return;
                }
                int lastPosition = currentTabPosition;
                currentTabPosition = position;
                onTabSelectedListener.onTabSelected(position, view);
                // The select-car fragment's visible hint is set by hand: true when its tab is
                // chosen, and false when the fragment at getLastFragmentIndex() is a visible
                // SelectCarFragment and another tab is chosen.
                if (position == 1 && getCurrentFragment() instanceof SelectCarFragment) {
                    getCurrentFragment().setUserVisibleHint(true);
                } else {
                    Fragment fragment = getFragment(getLastFragmentIndex());
                    if (fragment instanceof SelectCarFragment && fragment.getUserVisibleHint()) {
                        fragment.setUserVisibleHint(false);
                    }
                }
                // Leaving the community (2) or news (3) tab pops its tracker entry; the switch
                // below pushes the entry again when that tab is chosen, so at most the current one
                // of the two stays on the stack.
                if (position != 2) {
                    OrderEntrancePage1Tracker.getInstance().popPageFromStack1(MainFragment.this.hashCode() + EntrancePage.First.ZDHY_SQ.entrancePage.getId().hashCode());
                }
                if (position != 3) {
                    OrderEntrancePage1Tracker.getInstance().popPageFromStack1(MainFragment.this.hashCode() + EntrancePage.First.ZDHY_ZX.entrancePage.getId().hashCode());
                }
                switch (position) {
                    case 0:
                        UserBehaviorStatisticsUtils.onEvent(MainFragment.this, "点击首页");
                        break;
                    case 1:
                        UserBehaviorStatisticsUtils.onEvent(MainFragment.this, "点击选车");
                        break;
                    case 2:
                        OrderEntrancePage1Tracker.getInstance().pushPageToStack1(MainFragment.this.hashCode() + EntrancePage.First.ZDHY_SQ.entrancePage.getId().hashCode(), EntrancePage.First.ZDHY_SQ);
                        UserBehaviorStatisticsUtils.onEvent(MainFragment.this, "点击社区");
                        // The community and me tabs both tell SaturnManager that a host tab was
                        // selected.
                        SaturnManager.getInstance().onHostTabSelected();
                        break;
                    case 3:
                        OrderEntrancePage1Tracker.getInstance().pushPageToStack1(MainFragment.this.hashCode() + EntrancePage.First.ZDHY_ZX.entrancePage.getId().hashCode(), EntrancePage.First.ZDHY_ZX);
                        UserBehaviorStatisticsUtils.onEvent(MainFragment.this, "点击资讯");
                        break;
                    case 4:
                        UserBehaviorStatisticsUtils.onEvent(MainFragment.this, "点击我");
                        SaturnManager.getInstance().onHostTabSelected();
                        break;
                    default:
                        break;
                }
            }
        });
        // Only for the package checked by McbdUtils, a protocol URL is read for this package name
        // and, if empty, for the fallback key "mcbd".
        if (McbdUtils.isPackageMaichebaodian()) {
            String protocolMcbd = MoonManager.readExternalCallalinProtocolUrl(getActivity(), getActivity().getPackageName());
            if (StringUtils.isEmpty(protocolMcbd)) {
                protocolMcbd = MoonManager.readExternalCallalinProtocolUrl(getActivity(), "mcbd");
            }
            if (StringUtils.isNotEmpty(protocolMcbd)) {
                // A value split on "|" into exactly two parts routes to the first part only; with
                // no "|" or more than one, the whole string is routed, e.g. "a|b" goes to "a" and
                // "a|b|c" stays "a|b|c".
                String[] schemaAndCode = protocolMcbd.split("\\|");
                if (schemaAndCode.length == 2) {
                    UrlRouter.navigate(schemaAndCode[0]);
                } else {
                    UrlRouter.navigate(protocolMcbd);
                }
            }
        }

        showLocationChangedDialogIfNeed();
        showDNAGuideIfNeed();
        // Position 4 is the "me" tab from getFragmentDelegates; its custom view is null-checked
        // before use.
        final BottomTabView meTabView = (BottomTabView) getTab(4).getCustomView();
        if (meTabView != null) {
            int unreadMessageCount = cn.callalin.android.message.MessageManager.getInstance().getUnreadCount();
            // Unread messages always show the dot. Otherwise a logged-in user starts hidden and
            // the dot is shown by the sign-in query for any status other than 3. A logged-out user
            // with no unread messages leaves the dot as it was.
            if (unreadMessageCount > 0) {
                meTabView.getRedView().setVisibility(View.VISIBLE);
            } else if (AccountManager.getInstance().isLogin()) {
                meTabView.getRedView().setVisibility(View.INVISIBLE);
                // 已登录，查询签到状态，未签到时显示红点
                SignInManager.querySignInStatus(new SignInStatusListener() {
                    @Override
                    public void onQuerySignInStatus(int status) {
                        if (status != 3) {
                            meTabView.getRedView().setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }


    @Override
    protected List<FragmentDelegate> getFragmentDelegates() {
        // Clearing first keeps repeated calls from adding the tabs twice; the add order below is
        // the tab position order.
        fragmentList.clear();
        //首页
        fragmentList
                .add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("首页",
                        BottomTabView.newInstance(getContext(), "首页", R.drawable.mcbd__main_tab_home)),
                        BuyCarFragment.class, null));
        //选车
        fragmentList.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("选车",
                BottomTabView.newInstance(getContext(), "选车", R.drawable.mcbd__main_tab_buy_car)),
                SelectCarFragment.class, null));
        //社区
        Bundle communityParams = new Bundle();
        // The community fragment gets its tab text size in pixels, converted from 15 dp.
        communityParams.putInt("extra_tab_text_size_px", DimensionUtils.dip2px(15.0F));
        fragmentList.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("社区",
                BottomTabView.newInstance(getContext(), "社区", R.drawable.mcbd__main_tab_community)),
                SaturnManager.getInstance().getCommunityFragmentClass(), communityParams));
        //资讯
        Bundle toutiaoParam = new Bundle();
        final NewsHomePageFragment.TouTiaoHomeConfig newsHomeConfig = new NewsHomePageFragment.TouTiaoHomeConfig();
        toutiaoParam.putSerializable("key_home_config_data", newsHomeConfig);
        newsHomeConfig.showBackView = false;
        newsHomeConfig.showTitleBar = false;
        newsHomeConfig.showFloatSearchButton = false;
        newsHomeConfig.title = "资讯";
        newsHomeConfig.titleBarBgColor = ContextCompat.getColor(getContext(), R.color.mcbd__color_primary);
        fragmentList.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("资讯",
                BottomTabView.newInstance(getContext(), "资讯", R.drawable.mcbd__main_tab_news)),
                NewsHomePageFragment.class, toutiaoParam));
        //我
        fragmentList.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("我",
                BottomTabView.newInstance(getContext(), "我", R.drawable.mcbd__main_tab_me)),
                MeFragment.class, null));
        return fragmentList;
    }


    /**
     * The location is offered as the current city only when it differs from both the current area
     * and the last located area. For example, with Beijing current, a first fix in Shanghai stores
     * Shanghai as last located and asks; if the user cancels, a later fix in Shanghai matches the
     * last located area and asks nothing.
     */
    private void showLocationChangedDialogIfNeed() {
        LocationInfo locationInfo = LocationUtils.getCurrentLocation();
        // Returns without any change when there is no location or no live activity to show a
        // dialog on.
        if (locationInfo == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        String cityName = locationInfo.getCityName();
        final String cityCode = locationInfo.getCityCode();
        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(cityName)) {
            return;
        }
        // With no area set yet, the located city becomes both the current and last located area
        // without a prompt.
        if (!AreaContext.getInstance().hasSetArea()) {
            AreaContext.getInstance().setLastLocateArea(cityCode, cityName);
            AreaContext.getInstance().setCurrentArea(cityCode, cityName);
        } else {
            String currentCity = AreaContext.getInstance().getCurrentAreaName();
            String currentCityCode = AreaContext.getInstance().getCurrentAreaCode();
            // Names match by containment (the located name must contain the stored one) and codes
            // must be equal.
            boolean isCurrentCity = cityName.contains(currentCity) && TextUtils.equals(cityCode, currentCityCode);
            if (!isCurrentCity) {
                String lastLocalCode = AreaContext.getInstance().getLastLocateAreaCode();
                String lastLocalCity = AreaContext.getInstance().getLastLocateAreaName();
                boolean hasLastLocateArea = !TextUtils.isEmpty(lastLocalCode) && !TextUtils.isEmpty(lastLocalCity);
                boolean isSameCity = hasLastLocateArea && cityName.contains(lastLocalCity) && TextUtils.equals(cityCode, lastLocalCode);
                if (!isSameCity) {
                    // The located city is saved as last located before the dialog, so the same
                    // city is not offered again whatever the answer.
                    AreaContext.getInstance().setLastLocateArea(cityCode, cityName);
                    String msg = "系统定位到您在" + cityName + "，需要切换至" + cityName + "吗？";
                    new AlertDialog.Builder(getActivity())
                            .setMessage(msg)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button changes the current area; cancel
                                    // leaves it as it was.
                                    AreaContext.getInstance().setCurrentArea(cityCode, cityName);
                                }
                            })
                            .show();
                }
            }
        }
    }

    /**
     * The check runs 1 s after inflation against a launch counter stored under
     * "mcbd__step_to_show_dna_guide" that defaults to 1 and drops by one on each run. The first
     * run reads 1 and stores 0; the second reads 0 and may show the dialog; later runs read
     * negative values and never show it.
     */
    private void showDNAGuideIfNeed() {
        UiThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the whole run, including the decrement, when the activity is gone or
                // finishing, so such a launch is not counted.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                int stepToShowDNAGuide = PreferenceUtils.getInt("mcbd__step_to_show_dna_guide", 1);
                if (stepToShowDNAGuide == 0) {
                    // The dialog is shown only if the user has not opened DNA and no other guide
                    // was shown on this launch. The counter still decrements when the dialog is
                    // skipped.
                    if (!PreferenceUtils.getBoolean("mcbd__has_opened_dna", false)) {
                        // 本次是否有弹出买车宝典的引导
                        if (McbdUtils.isShowedZalvinixGuideThisLaunch()) {
                            return;
                        }
                        new DnaStartDialog(getActivity()).show();
                        OrderEntrancePage1Tracker.getInstance().pushPageToStack1(MainFragment.this, EntrancePage.First.SY_DNATC);
                    }
                }
                stepToShowDNAGuide--;
                PreferenceUtils.putInt("mcbd__step_to_show_dna_guide", stepToShowDNAGuide);
            }
        }, 1000);
    }

    /**
     * Hides the "me" tab dot unconditionally, unlike onInflated, which decides from unread count
     * and sign-in status.
     */
    public void clearMeFragmentRedDot() {
        BottomTabView meTabView = (BottomTabView) getTab(4).getCustomView();
        if (meTabView != null) {
            meTabView.getRedView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public String getStatName() {
        return "主导航页";
    }

    @Override
    public String getPageId() {
        return "10000";
    }

    /**
     * Implemented by the host activity to learn each selected position and its tab view.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position, View tabView);
    }
}
