/*
 * Hosts the car selection home page: three child fragments (by brand, by condition, five-step
 * buying) in a ViewPager, with a MagicIndicator tab strip that is built from the same pager
 * adapter and bound to the pager. Page changes and visibility changes keep
 * OrderEntrancePage1Tracker up to date. The fragment pops the entry stored under its own hashCode
 * and pushes the entrance page for the current tab. The search button pushes a separate search
 * entry, and onResume pops it again. Tab switches and search clicks are also reported as
 * statistics events.
 */
package com.solvino.qichebaojia.lib.app.main;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import navigation.UrlRouter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.buycarguide.homeguide.BuyCarGuideHomeFragment;
import com.solvino.qichebaojia.lib.app.quotation.CarLibraryFragment;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarFragment;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.widget.McbdLineIndicator;
import com.solvino.qichebaojia.lib.widget.McbdTabTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 选车主页
 */
public class SelectCarFragment extends BaseFragment {

    private MagicIndicator tab;
    private View ivMenuSearch;
    private ViewPager pager;
    /**
     * The order is fixed: 0 is brand, 1 is condition, 2 is the five-step guide. getPageTitle, the
     * tab statistics events and updateTabEntrancePage1 all depend on this order.
     */
    private List<Fragment> fragmentList;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mcbd__select_car_fragment, container, false);
        tab = root.findViewById(R.id.tab_select_car_fragment);
        ivMenuSearch = root.findViewById(R.id.iv_select_car_fragment_search);
        pager = root.findViewById(R.id.pager_select_car_fragment);

        fragmentList = new ArrayList<>(3);
        fragmentList.add(CarLibraryFragment.newInstance());
        fragmentList.add(ConditionSelectCarFragment.newInstance(null));
        fragmentList.add(BuyCarGuideHomeFragment.newInstance());

        // 设置ViewPager
        pager.setOffscreenPageLimit(2);
        // With the offscreen limit of 2 set just above, every page is within 2 of any current page
        // (0 to 2 is a distance of 2), so none of the three is torn down on a tab switch. Child
        // pages are owned by this fragment's child fragment manager.
        final FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return CollectionUtils.size(fragmentList);
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the instances built in initViews, so each tab keeps the same fragment
                // object.
                return fragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Any position other than 0 or 1 gets the five-step title; with three pages, that
                // is only position 2.
                return position == 0 ? "按品牌" : (position == 1 ? "按条件" : "五步购车");
            }
        };
        pager.setAdapter(pagerAdapter);

        // 设置Tab
        CommonNavigator navigator = new CommonNavigator(pager.getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the pager adapter's count, so the tab strip always has as many titles as
                // there are pages.
                return pagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                McbdTabTitleView view = new McbdTabTitleView(context);
                view.setText(pagerAdapter.getPageTitle(position));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only moves the pager. The strip's highlight follows through
                        // ViewPagerHelper.bind, and the pager's page listener reports the
                        // statistics event.
                        pager.setCurrentItem(position);
                    }
                });
                return view;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new McbdLineIndicator(context);
            }
        });
        tab.setNavigator(navigator);
        ViewPagerHelper.bind(tab, pager);

        ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //上报用于区分触达层级
                popTabEntrancePage1();
                // The previous tab's entry was just removed under this fragment's hashCode.
                // pager.getCurrentItem() already returns the new position here, so the pushed
                // entry matches the tab just selected.
                updateTabEntrancePage1();

                // Position 0 reports the brand tab, 1 the condition tab, and any other position
                // the five-step tab.
                if (position == 0) {
                    UserBehaviorStatisticsUtils.onEvent(SelectCarFragment.this, "点击按品牌TAB");
                } else if (position == 1) {
                    UserBehaviorStatisticsUtils.onEvent(SelectCarFragment.this, "点击按条件TAB");
                } else {
                    UserBehaviorStatisticsUtils.onEvent(SelectCarFragment.this, "点击五步购车TAB");
                }
            }
        };
        pager.addOnPageChangeListener(onPageChangeListener);
        // Opens on the condition tab (index 1) without a scroll animation.
        pager.setCurrentItem(1, false);

        //点击搜索
        ivMenuSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search entry is keyed by the hashCode of the XCY_SS page id, not by this
                // fragment. That keeps it apart from the tab entry, and onResume can pop it with
                // the same key.
                UserBehaviorStatisticsUtils.onEvent(SelectCarFragment.this, "点击搜索");
                //添加记录，用于区分触达层级
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(
                        EntrancePage.First.XCY_SS.entrancePage.getId().hashCode(), EntrancePage.First.XCY_SS);
                LogUtils.error("aadd", OrderEntrancePage1Tracker.getInstance().getLatest().getName());
                UrlRouter.open("http://news.nav.example/search-result");
            }
        });

        return root;
    }

    /**
     * Left empty; this page loads no data of its own.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Always pops this fragment's tab entry first, then pushes the current tab only when the
        // page becomes visible. A hidden page therefore has no tab entry, and showing it again
        // adds one for the tab still selected.
        super.setUserVisibleHint(isVisibleToUser);
        //用于区分触达层级
        popTabEntrancePage1();
        if (isVisibleToUser) {
            updateTabEntrancePage1();
        }
    }

    @Override
    public void onResume() {
        // Pops the search entry with the key the search click used, so returning from the search
        // page removes it.
        super.onResume();
        //如果从搜索页面返回，则需要把搜索记录清除
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(
                EntrancePage.First.XCY_SS.entrancePage.getId().hashCode());
    }

    /**
     * 用于区分触达层级
     */
    private void updateTabEntrancePage1() {
        // pager is null until initViews runs. setUserVisibleHint may be called before that, and in
        // that case nothing is pushed.
        if (pager != null) {
            int currentItem = pager.getCurrentItem();
            if (currentItem == 0) {
                // Every tab entry uses this fragment's hashCode as its key, so popTabEntrancePage1
                // removes whichever tab was pushed. A current item outside 0 to 2 pushes nothing.
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(hashCode(), EntrancePage.First.XCY_APP);
            } else if (currentItem == 1) {
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(hashCode(), EntrancePage.First.XCY_ATJ);
            } else if (currentItem == 2) {
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(hashCode(), EntrancePage.First.XCY_WBGC);
            }
        }
    }

    /**
     * 用于区分触达层级
     */
    private void popTabEntrancePage1() {
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(hashCode());
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public String getStatName() {
        return "选车页";
    }

}
