/*
 * Hosts a car comparison screen as a two-page pager whose pages cannot be swiped: page 0 is a
 * ConfigurationFragment and page 1 is a ComprehensiveCompareFragment. Both pages are built from
 * the same car id list taken from the arguments, and each is registered as the other's compare-car
 * change listener. Four tabs drive the pager: tab 0 shows page 0, and tabs 1 to 3 all show page 1
 * and choose sub-position 0 to 2 inside it. Selecting a page posts a delayed orientation request
 * through the handler: page 0 lets the user rotate and page 1 forces portrait. While a page is
 * scrolling, the orientation is held at the current one.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.widget.CommonViewPager;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

import java.util.ArrayList;

/**
 * 车型对比配置页
 */
public class CarListConfigurationFragment extends BaseFragment {
    /**
     * what code for the delayed orientation messages that handler applies and that onPageSelected
     * cancels before re-posting.
     */
    private static final int MSG_ORIENTATION = 1;

    private ConfigurationFragment configurationFragment;
    private ComprehensiveCompareFragment comprehensiveCompareFragment;

    private TabLayout tabLayout;
    private CommonViewPager viewPager;

    /**
     * Four labels share two pager pages, so a tab position is not a page index; the mapping lives
     * in onTabSelected.
     */
    private String[] tabStrings = {"配置", "详解", "外观/内饰", "价格"};

    private ImageView ivBack;

    private View layoutTitleBar;
    /**
     * Applies msg.obj as the activity's requested orientation. It does nothing if obj is not an
     * Integer or the fragment is no longer attached.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_ORIENTATION) {
                if (msg.obj instanceof Integer) {
                    if (getActivity() != null) {
                        getActivity().setRequestedOrientation((Integer) msg.obj);
                    }
                }
            }
            return false;
        }
    });

    /**
     * The list is only stored when non-empty, so a null or empty list leaves the key absent and
     * initViews passes null to both child fragments.
     */
    public static CarListConfigurationFragment newInstance(ArrayList<String> carList) {
        CarListConfigurationFragment fragment = new CarListConfigurationFragment();
        Bundle bundle = new Bundle();
        if (CollectionUtils.isNotEmpty(carList)) {
            bundle.putStringArrayList("key_configuration_car_entity_list", carList);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        // do nothing
    }

    @Override
    public String getStatName() {
        return "车型对比详情页";
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mcbd__list_configuration_compare_fragment, container, false);
        layoutTitleBar = rootView.findViewById(R.id.layout_title_bar);
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        viewPager = (CommonViewPager) rootView.findViewById(R.id.viewPager);
        // Swiping is off, so the page changes only through tab selection or setCurrentItem.
        viewPager.setScrollable(false);

        ArrayList<String> list = null;
        if (getArguments() != null) {
            list = getArguments().getStringArrayList("key_configuration_car_entity_list");
        }

        // Both children get the same list instance, and each is then set as the other's listener,
        // so a car change in one page is pushed to the other.
        comprehensiveCompareFragment = ComprehensiveCompareFragment.newInstance(list);
        configurationFragment = ConfigurationFragment.newInstance(list, 0, true);
        comprehensiveCompareFragment.setOnCompareCarChangeListener(configurationFragment);
        configurationFragment.setOnCompareCarChangeListener(comprehensiveCompareFragment);

        // getItem hands back the two instances created above instead of making new ones, which
        // keeps the cross-wired listeners pointing at the fragments actually shown.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? configurationFragment : comprehensiveCompareFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        // Needs ivBack, tabLayout and viewPager already assigned, so it must stay after the
        // findViewById calls.
        initListeners();
        return rootView;
    }

    @Override
    protected void initData() {
        for (String tabString : tabStrings) {
            tabLayout.addTab(tabLayout.newTab().setText(tabString));
        }
    }

    private void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        // The cast requires the host activity to implement
                        // UserBehaviorStatProviderA, otherwise it throws ClassCastException.
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击配置tab");
                        viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击详解tab");
                        viewPager.setCurrentItem(1);
                        // The sub-position is the tab position minus one: tab 1 gives 0, tab 2
                        // gives 1, tab 3 gives 2, all on page 1.
                        comprehensiveCompareFragment.setSelectedFragmentPosition(0);
                        break;
                    case 2:
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击外观/内饰tab");
                        viewPager.setCurrentItem(1);
                        comprehensiveCompareFragment.setSelectedFragmentPosition(1);
                        break;
                    case 3:
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击价格tab");
                        viewPager.setCurrentItem(1);
                        comprehensiveCompareFragment.setSelectedFragmentPosition(2);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Any drag or settle pins the orientation to the one currently shown, so the
                // screen does not rotate mid-scroll. Returning to idle changes nothing here; the
                // delayed message from onPageSelected decides the final orientation.
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    if (getActivity() != null) {
                        getActivity().setRequestedOrientation(
                                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // 配置参数选中
                    viewPager.setCurrentItem(0);
                    // Dropping pending messages first means only the latest selection's
                    // orientation is applied once its 150 ms delay runs out.
                    handler.removeMessages(MSG_ORIENTATION);
                    handler.sendMessageDelayed(Message.obtain(handler, MSG_ORIENTATION,
                            ActivityInfo.SCREEN_ORIENTATION_USER), 150);
                } else {
                    // 对比详情选中
                    handler.removeMessages(MSG_ORIENTATION);
                    handler.sendMessageDelayed(Message.obtain(handler, MSG_ORIENTATION,
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT), 150);
                }
            }
        };

        viewPager.addOnPageChangeListener(listener);
        // Called by hand because registering a listener does not report the page already showing,
        // so the initial SCREEN_ORIENTATION_USER request is posted here.
        listener.onPageSelected(0);

    }

    /**
     * Safe to call before initViews; it does nothing until layoutTitleBar is found.
     */
    void toggleTitleBar(boolean show) {
        if (layoutTitleBar != null) {
            layoutTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Page 1 reports the CCCDBY page id; page 0, or no pager yet, reports CPDBY.
     */
    @Override
    public String getPageId() {
        return viewPager != null && viewPager.getCurrentItem() != 0
                ? EntrancePage.Second.CCCDBY.entrancePage.getPageId()
                : EntrancePage.Second.CPDBY.entrancePage.getPageId();
    }
}
