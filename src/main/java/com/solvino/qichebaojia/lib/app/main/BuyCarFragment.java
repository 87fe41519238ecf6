/*
 * Builds a three-page buy-car screen: a ViewPager with a tab strip, a price-range dropdown panel
 * over a clickable mask, a flip widget holding the refresh icon, a compare button and a search
 * entry. Choosing a price updates the shared current range and broadcasts a PriceRangeChangeEvent.
 * The event types registered in onPrepareEvents reach handleEvent, which syncs the price label,
 * switches tabs and flips the refresh widget. The panel's open state lives in isShowMenu and the
 * mask's visibility, and animateShowPanel and animateHidePanel keep the two in step. The last
 * refresh-icon request is kept so that selecting page 1 can restore it.
 */
package com.solvino.qichebaojia.lib.app.main;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.pk.PkActivity;
import com.solvino.qichebaojia.lib.app.pk.widget.PkButton;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.event.AddMediaItemEvent;
import com.solvino.qichebaojia.lib.model.entity.event.ChangeToRefreshIconEvent;
import com.solvino.qichebaojia.lib.model.entity.event.ChangeToSelectCarTabEvent;
import com.solvino.qichebaojia.lib.model.entity.event.PriceRangeChangeEvent;
import com.solvino.qichebaojia.lib.model.entity.event.RefreshIconClickEvent;
import com.solvino.qichebaojia.lib.model.manager.RedPointManager;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;
import com.solvino.qichebaojia.lib.widget.FlipViewWrap;
import com.solvino.qichebaojia.lib.widget.McbdLineIndicator;
import com.solvino.qichebaojia.lib.widget.McbdTabTitleView;
import com.solvino.qichebaojia.lib.widget.SelectPriceLayout;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import navigation.UrlRouter;

public class BuyCarFragment extends BaseFragment {
    // 新能源、精选、车型库
    private ViewPager pager;

    private MagicIndicator tabLayout;

    private TextView tvPrice;

    /**
     * Mirrors PriceRange's current range; the price listener compares against it so that picking
     * the same range again sends no event.
     */
    private PriceRange currentPrice;

    private SelectPriceLayout layoutSelectPrice;

    /**
     * True only between animateShowPanel and animateHidePanel; the price label's click handler
     * reads it to decide whether to open or close the panel.
     */
    private boolean isShowMenu;

    /**
     * Its visibility also serves as the "panel open" signal for the back-key handler.
     */
    private ViewGroup layoutMaskContainer;

    /**
     * The code treats the back side as the state where the refresh icon shows: a show request
     * flips it only from the front side, and a hide request flips it only from the back side.
     */
    private FlipViewWrap flipView;

    private ImageView ivRefresh;

    private PkButton pkButton;

    private View toolbarSearchView;

    /**
     * Key under which RedPointManager stores whether the badge on page 2's tab is still due.
     */
    final String KEY_CAR_RED_POINT = "首页-买车-报价Tab-红点";

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View rootView = inflater.inflate(R.layout.mcbd__buy_car_fragment, container, false);
        currentPrice = PriceRange.getCurrentPriceRange();
        tvPrice = (TextView) rootView.findViewById(R.id.tv_buy_car_price);
        layoutSelectPrice = (SelectPriceLayout) rootView.findViewById(R.id.layout_buy_car_select_price);
        layoutMaskContainer = (ViewGroup) rootView.findViewById(R.id.layout_special_recommend_mask_container);
        tabLayout = (MagicIndicator) rootView.findViewById(R.id.layout_buy_car_tab);
        pager = (ViewPager) rootView.findViewById(R.id.pager_buy_car_pager);
        // A limit of 2 keeps all three pages attached whichever page is current, so switching tabs
        // never recreates a page's view.
        pager.setOffscreenPageLimit(2);
        final BuyCarPagerAdapter pagerAdapter = new BuyCarPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(tabLayout.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Delegates to the pager adapter so that tab count and page count cannot drift
                // apart.
                return pagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                McbdTabTitleView title = new McbdTabTitleView(context);
                IPagerTitleView pagerTitleView = title;
                title.setText(pagerAdapter.getPageTitle(position));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pager.setCurrentItem(position);
                    }
                });
                boolean isShowRedPoint = RedPointManager.getInstance().needShowRedPoint(KEY_CAR_RED_POINT);
                // Only page 2 can get a badge, and only while the red point is still due;
                // toggleRedDot later acts only on titles wrapped this way.
                return (position == 2 && isShowRedPoint) ? McbdUtils.makeBadgeTabTitleView(context, pagerTitleView) : pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new McbdLineIndicator(context);
            }
        });
        tabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabLayout, pager);

        // 默认选中精选
        pager.setCurrentItem(1, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 点击新能源、精选、车型库等tab时收起下拉面板
                tvPrice.setSelected(false);
                // Any tab change closes an open price panel, so it cannot stay over a page it was
                // not opened on.
                animateHidePanel(layoutSelectPrice);
                // 刷新按钮
                flipView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                if (position == 0) {
                    UserBehaviorStatisticsUtils.onEvent(BuyCarFragment.this, "点击新能源");
                } else if (position == 1) {
                    // Restores the refresh icon on page 1 only if the last
                    // ChangeToRefreshIconEvent asked for it; before any such event,
                    // refreshIconEvent is null and nothing flips.
                    if (refreshIconEvent != null && refreshIconEvent.isShowRefreshIcon() && flipView.isFrontSide()) {
                        flipView.flipTheView();
                    }
                    UserBehaviorStatisticsUtils.onEvent(BuyCarFragment.this, "点击精选");
                } else if (position == 2) {
                    // This listener makes the search view visible on entering page 2 but never
                    // hides it.
                    toolbarSearchView.setVisibility(View.VISIBLE);
                    if (flipView.isBackSide()) {
                        flipView.flipTheView();
                    }
                    // Stores the red point as hidden before removing the badge view, so a rebuilt
                    // tab title will not show it again.
                    RedPointManager.getInstance().hide(KEY_CAR_RED_POINT);
                    toggleRedDot(2, false);
                    UserBehaviorStatisticsUtils.onEvent(BuyCarFragment.this, "点击车型库");
                }
            }
        });

        tvPrice.setText(currentPrice.toString());
        tvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps arriving too fast are dropped, so a double tap cannot open and then close
                // the panel at once.
                if (!OnClickUtils.isOnClickTooFast()) {
                    UserBehaviorStatisticsUtils.onEvent(BuyCarFragment.this, "点击全部价格");
                    if (isShowMenu) {
                        animateHidePanel(layoutSelectPrice);
                        tvPrice.setSelected(false);
                    } else {
                        tvPrice.setSelected(true);
                        animateShowPanel(layoutSelectPrice);
                    }
                }
            }
        });
        layoutMaskContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateHidePanel(layoutSelectPrice);
                tvPrice.setSelected(false);
            }
        });
        // If the current range is not in the list, indexOf passes -1 as the selection position.
        layoutSelectPrice.setSelectionPosition(
                PriceRange.getPriceRangeList().indexOf(currentPrice));
        layoutSelectPrice.setOnPriceSelectedListener(onPriceSelectedListener);
        registerBackPressed(rootView);

        flipView = (FlipViewWrap) rootView.findViewById(R.id.flipView);
        ivRefresh = (ImageView) rootView.findViewById(R.id.iv_refresh);
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counted under a separate stat provider rather than this fragment.
                UserBehaviorStatisticsUtils.onEvent(McbdUtils.makeStatProvider(true, "首页-精选"), "右下角-点击刷新");
                RefreshIconClickEvent e = new RefreshIconClickEvent();
                // The click is only broadcast; whoever receives RefreshIconClickEvent does the
                // refresh.
                EventUtils.send(CallalinConfig.getContext(), e);
            }
        });

        pkButton = (PkButton) rootView.findViewById(R.id.pk_button);
        pkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UserBehaviorStatisticsUtils.onEvent(BuyCarFragment.this, "点击对比");
                // Keyed by this fragment's hashCode so that onResume can pop the same entry when
                // the user returns from PkActivity.
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(BuyCarFragment.this.hashCode(),
                        EntrancePage.First.SY_CK);
                startActivity(new Intent(view.getContext(), PkActivity.class));
            }
        });

        toolbarSearchView = rootView.findViewById(R.id.iv_buy_car_fragment_search);
        toolbarSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(BuyCarFragment.this, "点击搜索");
                // Unlike the compare button, this entry is keyed by the search page id's hashCode,
                // and this class never pops it.
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(EntrancePage.First.SY_SS.entrancePage.getPageId().hashCode(), EntrancePage.First.SY_SS);
                UrlRouter.open("http://toutiao.nav.router.example/search-result");
            }
        });

        return rootView;
    }

    /**
     * This only acts when the title at this position is a BadgePagerTitleView; otherwise nothing
     * changes. An existing badge is never added twice, and removing one that is absent does
     * nothing.
     */
    private void toggleRedDot(int position, boolean isShow) {
        // Returns without any change unless the tab layout's navigator is a CommonNavigator.
        if (tabLayout.getNavigator() instanceof CommonNavigator) {
            IPagerTitleView pagerTitleView = ((CommonNavigator) tabLayout.getNavigator()).getPagerTitleView(position);
            if (pagerTitleView instanceof BadgePagerTitleView) {
                BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) pagerTitleView;
                if (!isShow && badgePagerTitleView.getBadgeView() != null) {
                    badgePagerTitleView.setBadgeView(null);
                } else if ((badgePagerTitleView.getBadgeView() == null) & isShow) {
                    badgePagerTitleView.setBadgeView(LayoutInflater.from(badgePagerTitleView.getContext()).inflate(R.layout.mcbd__red_circle, null));
                }
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pops the entry pushed by the compare button under the same hashCode key.
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(hashCode());
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> eventIDList) {
        super.onPrepareEvents(eventIDList);
        // Only event types added here are delivered to handleEvent.
        eventIDList.add(PriceRangeChangeEvent.class);
        eventIDList.add(ChangeToSelectCarTabEvent.class);
        eventIDList.add(ChangeToRefreshIconEvent.class);
        eventIDList.add(AddMediaItemEvent.class);
    }

    /**
     * The last received refresh-icon request; it stays null until the first
     * ChangeToRefreshIconEvent arrives.
     */
    private ChangeToRefreshIconEvent refreshIconEvent;

    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);
        if (event instanceof PriceRangeChangeEvent) {
            // Re-reads the range from PriceRange rather than from the event, then moves the
            // panel's selection to match it.
            if (tvPrice != null) {
                tvPrice.setText(PriceRange.getCurrentPriceRange().toString());
            }
            currentPrice = PriceRange.getCurrentPriceRange();
            layoutSelectPrice
                    .setSelectionPosition(PriceRange.getPriceRangeList().indexOf(currentPrice));
        } else if (event instanceof ChangeToSelectCarTabEvent) {
            // The animated switch fires onPageSelected for page 2, which also clears that tab's
            // red dot.
            pager.setCurrentItem(2, true);
        } else if (event instanceof ChangeToRefreshIconEvent) {
            refreshIconEvent = (ChangeToRefreshIconEvent) event;
            // Flips only when the side does not match the request, so repeated identical events
            // leave the widget unchanged.
            if (refreshIconEvent.isShowRefreshIcon() && flipView.isFrontSide()) {
                flipView.flipTheView();
            } else if (!refreshIconEvent.isShowRefreshIcon() && flipView.isBackSide()) {
                flipView.flipTheView();
            }
        } else if (event instanceof AddMediaItemEvent) {
            // Switching to page 1 runs the page-1 branch of onPageSelected, which may restore the
            // refresh icon.
            pager.setCurrentItem(1);
        }
    }

    /**
     * Hides at once with no exit animation, first cancelling any slide-in still running so it
     * cannot move the hidden panel.
     */
    private void animateHidePanel(final View layoutSelectPrice) {
        layoutMaskContainer.setVisibility(View.GONE);
        isShowMenu = false;
        layoutSelectPrice.animate().cancel();
        layoutSelectPrice.setVisibility(View.GONE);
    }

    private void animateShowPanel(View layoutSelectPrice) {
        layoutMaskContainer.setVisibility(View.VISIBLE);
        isShowMenu = true;
        layoutSelectPrice.setVisibility(View.VISIBLE);
        // The panel must have a height before the offset is set. For example, with a measured
        // height of 300 px the panel starts at -300 and slides to 0.
        ensureViewHeight(layoutSelectPrice);
        layoutSelectPrice.setTranslationY(-layoutSelectPrice.getMeasuredHeight());
        ViewPropertyAnimator animator = layoutSelectPrice.animate();
        animator.translationY(0).start();
    }

    private void ensureViewHeight(View view) {
        // A height of 0 or less means the panel has not been laid out yet, as on its first opening
        // after being GONE. Measuring unconstrained then gives getMeasuredHeight a real value;
        // after a layout the last measured height is reused.
        if (view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
    }

    public void registerBackPressed(View layout) {
        if (layout != null) {
            // The root view must be focusable and focused to receive key events at all.
            layout.setFocusableInTouchMode(true);
            layout.requestFocus();
            layout.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && layoutMaskContainer.getVisibility() != View.GONE) {
                            animateHidePanel(layoutSelectPrice);
                            tvPrice.setSelected(false);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Every selection closes the panel. Only a non-null range that differs from currentPrice is
     * stored, shown, persisted through PriceRange and broadcast.
     */
    SelectPriceLayout.OnPriceSelectedListener onPriceSelectedListener
            = new SelectPriceLayout.OnPriceSelectedListener() {
        @Override
        public void onPriceSelected(PriceRange priceRange) {
            tvPrice.setSelected(false);
            animateHidePanel(layoutSelectPrice);
            if (priceRange != null && !priceRange.equals(currentPrice)) {
                currentPrice = priceRange;
                tvPrice.setText(currentPrice.toString());
                PriceRange.setCurrentPriceRange(currentPrice);
                EventUtils.send(getContext(), new PriceRangeChangeEvent(currentPrice));
            }
        }
    };

    @Override
    public String getStatName() {
        return "首页";
    }

    @Override
    public String getPageId() {
        return "10005";
    }

    @Override
    public UserBehaviorStatProvider.PlaceMode getPlaceMode() {
        return UserBehaviorStatProvider.PlaceMode.VIEW_PAGER;
    }

    @Override
    public UserBehaviorStatProvider getCurrentChildPauseStatProvider() {
        // Returns the page currently shown so that pause statistics go to that child; getItem
        // hands back the adapter's cached instance rather than creating a new one.
        if (pager == null) {
            return null;
        }
        // The instanceof check also rules out a null adapter.
        if (pager.getAdapter() != null && pager.getAdapter() instanceof BuyCarPagerAdapter) {
            Fragment fragment = ((BuyCarPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
            if (fragment instanceof UserBehaviorStatProvider) {
                return (UserBehaviorStatProvider) fragment;
            }
        }
        return null;
    }

    @Override
    public boolean isStatistic() {
        return true;
    }
}
