/*
 * Hosts the car-buying home screen as a three-page tab pager (car selection, new cars, second-hand
 * cars), with a top bar for the back button, price filter, DNA dialog and comparison button. Page
 * changes, tab clicks and resumes all pop this fragment's entry in OrderEntrancePage1Tracker by
 * hashCode and push one that depends on the current tab. The chosen PriceRange is shared three
 * ways: the global PriceRange current value, the currentPrice field and the panel selection, kept
 * in step by the panel listener and a PriceRangeChangeEvent broadcast. View setup follows a fixed
 * order: onInflated locates the city and registers the broadcast receiver, then onViewStubInflate
 * binds views and calls afterViews, which posts a delayed startup dialog.
 */
package com.solvino.qichebaojia.lib.app.partner;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.event.ClickEvent;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;
import cn.callalin.drunkremind.android.lib.homepage.HomePageFragment2;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.ZalvinixManager;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarFragment;
import com.solvino.qichebaojia.lib.app.dna.DnaResultDialog;
import com.solvino.qichebaojia.lib.app.dna.DnaStartDialog;
import com.solvino.qichebaojia.lib.app.dna.event.UserInfoFinishBroadcastEvent;
import com.solvino.qichebaojia.lib.app.dna.sharepref.OtherPrefs;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.app.partner.event.ActionToCarBroadcastEvent;
import com.solvino.qichebaojia.lib.app.partner.event.CollapseDdcvBroadcastEvent;
import com.solvino.qichebaojia.lib.app.partner.view.TabBubbleView;
import com.solvino.qichebaojia.lib.app.pk.PkActivity;
import com.solvino.qichebaojia.lib.app.pk.widget.PkButton;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.event.PriceRangeChangeEvent;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorInterceptor;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventBroadcastReceiver;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;
import com.solvino.qichebaojia.lib.widget.SelectPriceLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pager.FragmentDelegate;
import pager.PagerTabFragment;
import statistics.AppStatistics;

/**
 * Reports itself to user-behaviour statistics as a view-pager place, and forwards pause statistics
 * to whichever child page is current.
 */
public class PartnerMainFragment extends PagerTabFragment implements UserBehaviorStatProvider {
    /**
     * Argument key read in afterViews; when true, the back view is shown and finishes the host
     * activity.
     */
    public final static String ARG_HAS_BACK = "has_back";

    /**
     * Each of these strings is both a tab's visible title and the id passed to getTabId/getTab
     * comparisons, so renaming one changes both.
     */
    private final String TAB_XIN_CHE = "新车";// 新车
    private final String TAB_XUAN_CHE = "选车";// 选车
    private final String TAB_ER_SHOU_CHE = "二手车";// 二手车

    private View backView;
    private View ivDna;
    private PkButton pkButton;
    private TextView tvPrice;
    private SelectPriceLayout layoutSelectPrice;
    private ViewGroup layoutMaskContainer;

    /**
     * Last price range this fragment applied; compared in onPriceSelected so that choosing the
     * same range again does nothing.
     */
    private PriceRange currentPrice;
    private EventBroadcastReceiver broadcastEventReceiver;
    /**
     * Non-null only while a DNA start dialog is showing; each dismiss listener clears it, so
     * onConfigurationChanged touches only a live dialog.
     */
    private DnaStartDialog dnaStartDialog;

    /**
     * Starts hidden from the user until the host pager or activity marks this fragment visible.
     */
    public PartnerMainFragment() {
        setUserVisibleHint(false);
    }

    @Override
    public UserBehaviorStatProvider.PlaceMode getPlaceMode() {
        return UserBehaviorStatProvider.PlaceMode.VIEW_PAGER;
    }

    @Override
    public UserBehaviorInterceptor getUserBehaviorInterceptor() {
        return this.userBehaviorInterceptor;
    }

    /**
     * The cast requires every child page fragment to implement UserBehaviorStatProvider; a child
     * that does not would throw ClassCastException here.
     */
    @Override
    public UserBehaviorStatProvider getCurrentChildPauseStatProvider() {
        Fragment parentFragment = getCurrentFragment();
        return parentFragment != null ? ((UserBehaviorStatProvider) parentFragment) : null;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * 隐藏面板
     */
    private void animateHidePanel(View v) {
        // Hides the dim mask with the panel and cancels any running slide-in, so a half-finished
        // show animation cannot leave the panel moving after it is gone.
        layoutMaskContainer.setVisibility(View.GONE);
        v.animate().cancel();
        v.setVisibility(View.GONE);
    }

    /**
     * 显示面板（带动画）
     */
    private void animateShowPanel(View v) {
        // Slides the panel down from just above its resting place: for a measured height of 300 px
        // it starts at translationY -300 and animates to 0.
        layoutMaskContainer.setVisibility(View.VISIBLE);
        v.setVisibility(View.VISIBLE);
        ensureViewHeight(v);
        v.setTranslationY(-v.getMeasuredHeight());
        v.animate().translationY(0).start();
    }

    /**
     * 确保View高度
     */
    private void ensureViewHeight(View childView) {
        // A view that has never been laid out (for example one that was GONE) reports height 0, so
        // it is measured with unbounded specs to give getMeasuredHeight a real value for the slide
        // offset.
        if (childView.getHeight() <= 0) {
            childView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
        }
    }

    /**
     * Builds the custom tab view with its title and optional red dot; the dot can later be turned
     * off through getTab(...).getCustomView().
     */
    private TabBubbleView buildBubbleView(Context context, CharSequence text, boolean showRedCircle) {
        TabBubbleView tabBubbleView = new TabBubbleView(context);
        tabBubbleView.getTextView().setText(text);
        tabBubbleView.showRedCircle(showRedCircle);
        return tabBubbleView;
    }

    /**
     * List order fixes tab positions: 0 is car selection, 1 is new cars, 2 is second-hand cars;
     * selectTab(0, ...) in handleBroadcastEvent relies on this.
     */
    @Override
    protected List<FragmentDelegate> getFragmentDelegates() {
        List<FragmentDelegate> list = new ArrayList<>();
        list.add(new FragmentDelegate(
                new PagerSlidingTabStrip.Tab(TAB_XUAN_CHE, buildBubbleView(getContext(), TAB_XUAN_CHE, false)),
                ConditionSelectCarFragment.class,
                null));

        list.add(new FragmentDelegate(
                new PagerSlidingTabStrip.Tab(TAB_XIN_CHE, buildBubbleView(getContext(), TAB_XIN_CHE, false)),
                SdkNewCarFragment.class,
                getNewCarFragmentParams()));

        // The second-hand tab's red dot defaults to shown and stays until onPageSelected stores
        // false under the same preference key the first time this tab is selected.
        list.add(new FragmentDelegate(
                new PagerSlidingTabStrip.Tab(TAB_ER_SHOU_CHE, buildBubbleView(getContext(), TAB_ER_SHOU_CHE, PreferenceUtils.getBoolean("sdk_home_ershourche_tab_red_dot", true))),
                HomePageFragment2.class,
                getHomePageFragment2Params()));

        return list;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mcbd__partner_main_fragment;
    }

    /**
     * The pager opens on the new-car tab, the middle page, rather than on position 0.
     */
    @Override
    protected String getInitTabId() {
        return TAB_XIN_CHE;
    }

    @Override
    protected void onSelectChange(int position, View tabView, boolean selected) {

    }

    /**
     * Locating the city runs before the superclass step, so AreaContext already holds the city
     * when getHomePageFragment2Params reads the current area code and name for the second-hand
     * tab.
     */
    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        // 定位城市
        location();
        // fragment initial
        super.onInflated(contentView, savedInstanceState);

        // Taken from the global current range so the price label, panel selection and later
        // equality checks start from the same value.
        currentPrice = PriceRange.getCurrentPriceRange();

        // 收集要监听的广播事件
        registerBroadcastEvents(broadcastEvents);

        // registerBroadcastEvents always adds three event classes, so the receiver is created on
        // every inflate; the emptiness check only matters if that method is overridden to add
        // none.
        if (CollectionUtils.isNotEmpty(broadcastEvents)) {
            // 注册广播接收器
            broadcastEventReceiver = new EventBroadcastReceiver() {

                @Override
                public void handleEvent(Event event) {
                    PartnerMainFragment.this.handleBroadcastEvent(event);
                }
            };
            // The receiver is tied to the activity context and is unregistered in onDestroyView.
            EventUtils.registerReceiver(
                    getActivity(),
                    broadcastEventReceiver,
                    broadcastEvents.toArray(new Class[broadcastEvents.size()]));
        }
    }

    /**
     * 定位城市
     */
    private void location() {
        // Needs both a city code and a city name from the last known location; if either is empty
        // or no location exists, the area is left unchanged.
        LocationInfo lastLocationInfo = LocationUtils.getLastLocation();
        if (lastLocationInfo != null) {
            String cityName = lastLocationInfo.getCityName();
            String cityCode = lastLocationInfo.getCityCode();
            if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
                // Only fills the area when none has been set yet, so a city already chosen is
                // never overwritten by the located one.
                if (!AreaContext.getInstance().hasSetArea()) {
                    AreaContext.getInstance().setLastLocateArea(cityCode, cityName);
                    AreaContext.getInstance().setCurrentArea(cityCode, cityName);
                }
            }
        }
    }

    /**
     * Binds the top-bar views, then wires DNA, page-change, price and mask listeners; afterViews
     * runs last because it uses backView and pkButton bound here.
     */
    @Override
    protected void onViewStubInflate(Bundle savedInstanceState) {
        super.onViewStubInflate(savedInstanceState);

        backView = contentView.findViewById(R.id.back_view);
        ivDna = findViewById(R.id.iv_partner_main_dna);
        pkButton = (PkButton) findViewById(R.id.v_partner_main_pk_button);
        tvPrice = (TextView) contentView.findViewById(R.id.tv_partner_main_price);
        layoutSelectPrice = (SelectPriceLayout) contentView.findViewById(R.id.layout_partner_main_select_price);
        layoutMaskContainer = (ViewGroup) contentView.findViewById(R.id.layout_partner_main_mask_container);

        // The DNA icon starts visible to match the initial new-car tab; onPageSelected hides it on
        // the other two tabs.
        ivDna.setVisibility(View.VISIBLE);
        ivDna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPrice.setSelected(false);
                animateHidePanel(layoutSelectPrice);

                UserBehaviorStatisticsUtils.onEvent(PartnerMainFragment.this, "点击DNA");
                // With enough stored DNA answers the result dialog is shown directly; otherwise
                // the start dialog is opened and kept in dnaStartDialog for layout updates on
                // rotation.
                if (UserDnaInfoPrefs.from().enoughInfoToShowResult()) {
                    // 弹出计算结果对话框
                    new DnaResultDialog().show(getChildFragmentManager(), "dnaDialog");
                } else {
                    // 弹出DNA测试的启动对话框
                    dnaStartDialog = new DnaStartDialog(getActivity());
                    dnaStartDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dnaStartDialog = null;
                        }
                    });
                    dnaStartDialog.show();
                }

                // Tracked with the fragment object rather than its hashCode, unlike the tab
                // entries that are popped by hashCode.
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(PartnerMainFragment.this, EntrancePage.First.MCSY_DNATC);
            }
        });

        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            // Every page change closes the price panel, then sets top-bar visibility per tab:
            // price and DNA appear only on new cars, and the comparison button is hidden only on
            // second-hand cars.
            @Override
            public void onPageSelected(int position) {
                tvPrice.setSelected(false);
                animateHidePanel(layoutSelectPrice);

                // The old tab's tracker entry is removed first; selection and second-hand push a
                // new entry, while new cars pushes none.
                OrderEntrancePage1Tracker.getInstance().popPageFromStack1(PartnerMainFragment.this.hashCode());

                String tabId = getTabId(position);
                if (TAB_XIN_CHE.equals(tabId)) {
                    tvPrice.setVisibility(View.VISIBLE);
                    ivDna.setVisibility(View.VISIBLE);
                    UserBehaviorStatisticsUtils.onEvent(PartnerMainFragment.this, "点击新车");
                    sendBroadcastEvent(new CollapseDdcvBroadcastEvent());
                } else if (TAB_XUAN_CHE.equals(tabId)) {
                    tvPrice.setVisibility(View.GONE);
                    ivDna.setVisibility(View.GONE);
                    UserBehaviorStatisticsUtils.onEvent(PartnerMainFragment.this, "点击选车");
                    OrderEntrancePage1Tracker.getInstance().pushPageToStack1(PartnerMainFragment.this.hashCode(), EntrancePage.First.MCSY_XC);
                } else if (TAB_ER_SHOU_CHE.equals(tabId)) {
                    // 点击【二手车】入口
                    tvPrice.setVisibility(View.GONE);
                    ivDna.setVisibility(View.GONE);
                    UserBehaviorStatisticsUtils.onEvent(PartnerMainFragment.this, "点击二手车");
                    OrderEntrancePage1Tracker.getInstance().pushPageToStack1(PartnerMainFragment.this.hashCode(), EntrancePage.First.MCSY_ESC);
                    sendBroadcastEvent(new CollapseDdcvBroadcastEvent());

                    // The red dot is cleared and its preference saved only when the tab's custom
                    // view is a TabBubbleView, which getFragmentDelegates always supplies.
                    PagerSlidingTabStrip.Tab tab = getTab(tabId);
                    if (tab != null && tab.getCustomView() instanceof TabBubbleView) {
                        // 去掉"二手车tab"上的红点
                        ((TabBubbleView) tab.getCustomView()).showRedCircle(false);
                        PreferenceUtils.putBoolean("sdk_home_ershourche_tab_red_dot", false);
                    }
                }

                // 二手车中不显示车库按钮
                pkButton.setVisibility(TAB_ER_SHOU_CHE.equals(tabId) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // Label shows the global current range, matching currentPrice read in onInflated.
        tvPrice.setText(PriceRange.getCurrentPriceRange().toString());
        tvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too quickly are dropped, so a double tap cannot open and
                // immediately close the panel.
                if (OnClickUtils.isOnClickTooFast()) {
                    return;
                }

                UserBehaviorStatisticsUtils.onEvent(PartnerMainFragment.this, "点击全部价格");

                // 切换价格选择面板
                if (tvPrice.isSelected()) {
                    // The label's selected state mirrors whether the panel is open, and the toggle
                    // reads it to decide which way to go.
                    animateHidePanel(layoutSelectPrice);
                    tvPrice.setSelected(false);
                } else {
                    tvPrice.setSelected(true);
                    animateShowPanel(layoutSelectPrice);
                }
            }
        });

        // 点击非面板区域隐藏面板
        layoutMaskContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dim area outside the panel closes it and clears the label's selected
                // state, as an outside tap should.
                animateHidePanel(layoutSelectPrice);
                tvPrice.setSelected(false);
            }
        });

        // indexOf yields -1 when currentPrice is not in the range list; that value is passed
        // through to the panel unchanged.
        layoutSelectPrice.setSelectionPosition(PriceRange.getPriceRangeList().indexOf(currentPrice));
        layoutSelectPrice.setOnPriceSelectedListener(onPriceSelectedListener);
        afterViews();
    }

    /**
     * Clicking a tab replaces this fragment's tracker entry the same way onPageSelected does, so a
     * click on the already selected tab still records it.
     */
    @Override
    protected void onTabClick(int index, View tabView) {
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(this.hashCode());

        String tabId = getTabId(index);
        if (TAB_XUAN_CHE.equals(tabId)) {
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(this.hashCode(), EntrancePage.First.MCSY_XC);
        } else if (TAB_ER_SHOU_CHE.equals(tabId)) {
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(this.hashCode(), EntrancePage.First.MCSY_ESC);
        }
    }

    /**
     * The panel always closes on a pick; only a non-null range different from currentPrice is
     * stored globally, shown and broadcast as PriceRangeChangeEvent for other screens.
     */
    SelectPriceLayout.OnPriceSelectedListener onPriceSelectedListener = new SelectPriceLayout.OnPriceSelectedListener() {
        @Override
        public void onPriceSelected(PriceRange priceRange) {
            tvPrice.setSelected(false);
            animateHidePanel(layoutSelectPrice);
            // Picking the range already in effect sends no event, so listeners are not refreshed
            // for a no-op.
            if (priceRange != null && !priceRange.equals(currentPrice)) {
                currentPrice = priceRange;
                tvPrice.setText(currentPrice.toString());
                // update current price range.
                PriceRange.setCurrentPriceRange(currentPrice);
                // send price range changed event.
                EventUtils.send(getContext(), new PriceRangeChangeEvent(currentPrice));
            }
        }
    };

    /**
     * Collects the event classes the receiver listens for; filled by registerBroadcastEvents
     * during onInflated.
     */
    private List<Class<? extends Event>> broadcastEvents = new ArrayList<>();

    public void registerBroadcastEvents(List<Class<? extends Event>> broadcastEvents) {
        broadcastEvents.add(UserInfoFinishBroadcastEvent.class);
        broadcastEvents.add(ActionToCarBroadcastEvent.class);
        broadcastEvents.add(PriceRangeChangeEvent.class);
    }

    /**
     * User-info completion and the action-to-car event both jump to position 0, the car-selection
     * tab; a price change re-reads the global range into the label, currentPrice and panel.
     */
    public <E extends Event> void handleBroadcastEvent(E event) {
        if (event instanceof UserInfoFinishBroadcastEvent || event instanceof ActionToCarBroadcastEvent) {
            // 切换到第一个Tab
            selectTab(0, null);
        } else if (event instanceof PriceRangeChangeEvent) {
            // 更新"SelectPriceLayout"
            if (tvPrice != null) {
                // Events can arrive before the stub views are bound, hence the null check on the
                // label.
                tvPrice.setText(PriceRange.getCurrentPriceRange().toString());
            }

            currentPrice = PriceRange.getCurrentPriceRange();
            // A tab not yet shown has no price panel; it reads currentPrice once its views are made.
            if (layoutSelectPrice != null) {
                layoutSelectPrice.setSelectionPosition(PriceRange.getPriceRangeList().indexOf(currentPrice));
            }
        }
    }

    /**
     * Sends through the activity context, whereas the price listener sends through getContext().
     */
    public <E extends Event> void sendBroadcastEvent(E event) {
        EventUtils.send(getActivity(), event);
    }

    /**
     * Runs once the stub views are bound: counts this entrance, sets the back view from arguments,
     * wires the comparison button, then waits one second before showing a startup dialog.
     */
    void afterViews() {
        // The stored entrance count goes up by one each time the views are built, e.g. 4 becomes
        // 5, and is saved at once.
        OtherPrefs.from().setEntranceTimes(OtherPrefs.from().getEntranceTimes() + 1).save();

        // Without arguments hasBack keeps its default false; newInstance always supplies the key,
        // so the back view shows only when created with true.
        if (getArguments() != null) {
            hasBack = getArguments().getBoolean(ARG_HAS_BACK);
        }
        if (hasBack) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            backView.setVisibility(View.GONE);
        }

        AppStatistics.getInstance().init();

        // 车库
        pkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBehaviorStatisticsUtils.onEvent(PartnerMainFragment.this, "点击车库");

                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(PartnerMainFragment.this.hashCode(), EntrancePage.First.MCSY_CK);
                startActivity(new Intent(view.getContext(), PkActivity.class));

                sendBroadcastEvent(new CollapseDdcvBroadcastEvent());
            }
        });

        MoonManager.getInstance().trigger(getActivity(), new ClickEvent("moon3"));

        // The one-second delay lets the screen settle first; showDialog checks the activity again
        // because the fragment may be gone by then.
        UiThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                showDialog();
            }
        }, 1000L);
    }

    /**
     * Unregistering runs after the superclass teardown; any exception it throws is logged and
     * swallowed so view destruction still completes.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            EventUtils.unregisterReceiver(getActivity(), broadcastEventReceiver);
        } catch (Exception e) {
            LogUtils.debugThrowable("Exception", e);
        }
    }

    private boolean isFirstResume = true;
    private boolean hasBack = false;

    public static PartnerMainFragment newInstance() {
        return newInstance(false);
    }

    /**
     * Creates the fragment with the back-button flag in its arguments, where afterViews reads it.
     */
    public static PartnerMainFragment newInstance(boolean hasBack) {
        PartnerMainFragment partnerMainFragment = new PartnerMainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_HAS_BACK, hasBack);
        partnerMainFragment.setArguments(bundle);
        return partnerMainFragment;
    }

    @Override
    public String getStatName() {
        return "买车首页";
    }

    /**
     * Resuming forwards to the behaviour interceptor and rebuilds the tracker entry for the
     * current tab, since another screen may have pushed entries while this one was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        userBehaviorInterceptor.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        }

        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(this.hashCode());
        String tabId = getTabId(getCurrentItem());
        if (TAB_XUAN_CHE.equals(tabId)) {
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(this.hashCode(), EntrancePage.First.MCSY_XC);
        } else if (TAB_ER_SHOU_CHE.equals(tabId)) {
            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(this.hashCode(), EntrancePage.First.MCSY_ESC);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        userBehaviorInterceptor.onPause();
    }

    /**
     * Only a DNA start dialog still showing is re-laid out on rotation or other configuration
     * changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (dnaStartDialog != null) {
            dnaStartDialog.updateLayout();
        }
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    /**
     * Created with the fragment itself; onResume and onPause forward lifecycle to it, and
     * getUserBehaviorInterceptor exposes it.
     */
    private UserBehaviorInterceptor userBehaviorInterceptor = new UserBehaviorInterceptor(PartnerMainFragment.this);

    /**
     * Shows at most one dialog per call: a pending recommended-car dialog takes priority,
     * otherwise the one-time DNA guide is considered.
     */
    private void showDialog() {
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            RecommendCarParam recommendCarParam = ZalvinixManager.getInstance().getRecommendCarParam();
            if (recommendCarParam != null) {
                // The pending parameter is cleared before the dialog opens, so it is shown only
                // once even if this runs again.
                ZalvinixManager.getInstance().setRecommendCarParam(null);
                new RecommendCarDialog(getActivity(), recommendCarParam).show();
            } else {
                showDnaDialogIfNeed();
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("Exception", e);
        }
    }

    /**
     * The buy-guide flag is saved as true before the dialog appears, so the automatic DNA guide
     * opens once per stored flag even if the user leaves mid-dialog.
     */
    private void showDnaDialogIfNeed() {
        if (!UserDnaInfoPrefs.from().getBuyGuide()) {
            boolean needShowDnaDialog = getActivity() != null && !getActivity().isFinishing();
            if (needShowDnaDialog) {
                UserDnaInfoPrefs.from().setBuyGuide(true).save();
                dnaStartDialog = new DnaStartDialog(getActivity());
                dnaStartDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dnaStartDialog = null;
                    }
                });
                dnaStartDialog.show();

                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(this.hashCode(), EntrancePage.First.MCSY_DNAZDTC);
            }
        }
    }

    /**
     * The new-car page is told to show its own recommend popup only when no recommended-car
     * parameter is pending, since showDialog will otherwise show the recommend dialog.
     */
    private Bundle getNewCarFragmentParams() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(SdkNewCarFragment.EXTRA_SHOW_RECOMMEND_POP,
                ZalvinixManager.getInstance().getRecommendCarParam() == null);
        return bundle;
    }

    /**
     * Passes the current area and the price bounds to the second-hand page; each bound is cast to
     * int and multiplied by 10000, so a bound of 15 is sent as 150000.
     */
    private Bundle getHomePageFragment2Params() {
        return HomePageFragment2.buildArguments(
                AreaContext.getInstance().getCurrentAreaCode(),
                AreaContext.getInstance().getCurrentAreaName(),
                ((int) PriceRange.getCurrentPriceRange().getMin() *10000),
                ((int) PriceRange.getCurrentPriceRange().getMax() *10000));
    }
}
