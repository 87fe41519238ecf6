/*
 * Hosts two non-swipeable pages for one car series, a parameter summary at position 0 and the full
 * configuration at position 1, switched from two title tabs. Selecting a page updates the tab
 * highlight, saves it as the last tab in preferences, logs a click event and, after a short delay
 * on the handler, sets the activity's screen orientation. While a page transition runs, the
 * orientation is locked to the current one. The starting page comes from the initialTab argument,
 * or from the saved last tab when that argument matches neither tab constant.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.widget.CommonViewPager;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

/**
 * 车系配置主页面
 */
public class SeriesConfigurationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The only message kind the handler acts on; its obj carries the orientation to request.
     */
    private static final int MSG_ORIENTATION = 1;

    private View layoutTitleBar;
    private View vBack;
    private TextView tvSummary;
    private TextView tvConfiguration;
    private CommonViewPager viewPager;

    private long serialId;

    /**
     * -1 is the default when no argument is given and falls through to the saved-preference branch
     * in initViews.
     */
    private int initialTab = -1;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The activity is checked because the delayed message can arrive after the fragment
            // has been detached.
            if (msg.what == MSG_ORIENTATION && msg.obj instanceof Integer && getActivity() != null) {
                getActivity().setRequestedOrientation((Integer) msg.obj);
            }
            return false;
        }
    });

    public static SeriesConfigurationFragment newInstance(long serialId, int initialTab) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_configuration_serial_id", serialId);
        bundle.putInt("initial_tab", initialTab);

        SeriesConfigurationFragment fragment = new SeriesConfigurationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        serialId = bundle.getLong("key_configuration_serial_id", -1);
        initialTab = bundle.getInt("initial_tab", initialTab);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__series_cinfiguration_fragment, container, false);

        layoutTitleBar = view.findViewById(R.id.layout_series_configuration_title_bar);
        vBack = view.findViewById(R.id.iv_nav_back);
        tvSummary = (TextView) view.findViewById(R.id.tv_title_summary);
        tvConfiguration = (TextView) view.findViewById(R.id.tv_title_configuration);
        viewPager = (CommonViewPager) view.findViewById(R.id.pager_configuration);

        vBack.setOnClickListener(this);
        tvSummary.setOnClickListener(this);
        tvConfiguration.setOnClickListener(this);
        viewPager.setScrollable(false);

        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Any non-idle scroll state pins the orientation to whatever the screen currently
                // shows, so the display cannot rotate in the middle of a page change.
                if (state != ViewPager.SCROLL_STATE_IDLE && getActivity() != null) {
                    getActivity().setRequestedOrientation(
                            getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tvSummary.setSelected(true);
                    tvConfiguration.setSelected(false);

                    PreferenceUtils.putInt("configuration_last_tab", 0);

                    // 延时切换为竖屏
                    handler.removeMessages(MSG_ORIENTATION);
                    handler.sendMessageDelayed(Message.obtain(handler, MSG_ORIENTATION,
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT), 150);

                    if (getActivity() instanceof UserBehaviorStatProviderA) {
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA)getActivity(), "点击参数概述");
                    }
                } else {
                    tvSummary.setSelected(false);
                    tvConfiguration.setSelected(true);

                    PreferenceUtils.putInt("configuration_last_tab", 1);

                    // 延时恢复为用户设置的屏幕方向
                    handler.removeMessages(MSG_ORIENTATION);
                    // The configuration page hands orientation back to the user's setting, while
                    // the summary page forces portrait.
                    handler.sendMessageDelayed(Message.obtain(handler, MSG_ORIENTATION,
                            ActivityInfo.SCREEN_ORIENTATION_USER), 150);

                    if (getActivity() instanceof UserBehaviorStatProviderA) {
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA)getActivity(), "点击参数配置");
                    }
                }
            }
        };
        viewPager.addOnPageChangeListener(onPageChangeListener);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 builds the summary page; every other position builds the
                // configuration page for the same series id.
                return position == 0 ?
                        ConfigurationSummaryFragment.newInstance(serialId) :
                        ConfigurationFragment.newInstance(null, serialId, false);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        if (initialTab == ConfigurationActivity.TAB_SUMMARY) {
            // A new ViewPager already sits on item 0 and only reports a selection when the item
            // changes, so onPageSelected(0) is called by hand to set the tab highlight, the saved
            // tab and the portrait request; moving to item 1 reports itself.
            viewPager.setCurrentItem(0, false);
            onPageChangeListener.onPageSelected(0);
        } else if (initialTab == ConfigurationActivity.TAB_CONFIGURATION) {
            viewPager.setCurrentItem(1, false);
        } else {
            // With no saved value the default is 1, so a first visit opens the configuration page.
            int configurationTab = PreferenceUtils.getInt("configuration_last_tab", 1);
            boolean showPage1 = configurationTab == 1;
            if (showPage1) {
                viewPager.setCurrentItem(1, false);
            } else {
                viewPager.setCurrentItem(0, false);
                onPageChangeListener.onPageSelected(0);
            }
        }

        return view;
    }

    @Override
    protected void initData() {
    }

    /**
     * Safe to call before initViews has run; the text is then silently skipped.
     */
    void setConfigurationTabText(String text) {
        if (tvConfiguration != null) {
            tvConfiguration.setText(text);
        }
    }

    /**
     * Hides or shows the whole title bar; a call made before the views exist does nothing.
     */
    void toggleTitleBar(boolean visible) {
        if (layoutTitleBar != null) {
            layoutTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The back tap only logs and goes back when the host is a BaseActivity.
        if (v == vBack) {
            if (getActivity() instanceof BaseActivity) {
                UserBehaviorStatisticsUtils.onEventClickBack((UserBehaviorStatProviderA) getActivity());
                getActivity().onBackPressed();
            }
        } else if (v == tvSummary) {
            // These taps use the animated setCurrentItem, which fires onPageSelected and so
            // applies the same tab, preference and orientation updates as the initial selection.
            viewPager.setCurrentItem(0);
        } else if (v == tvConfiguration) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public String getStatName() {
        return "车系参配页";
    }
}
