package com.solvino.qichebaojia.lib.app.rank;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.widget.McbdLineIndicator;
import com.solvino.qichebaojia.lib.widget.McbdTabTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 描述：热销排行Activity
 */
public class SalesRankingActivity extends BaseActivity {

    private MagicIndicator indicator;
    private ViewPager pager;
    private SalesRankingPagerAdapter adapter;

    /**
     * 进入页面
     */
    public static void launch(Context activity, int requestCode, EntrancePageBase entrancePageBase) {
        Intent intent = new Intent(activity, SalesRankingActivity.class);
        intent.putExtra("entrance_page_protocol", entrancePageBase);
        if (activity instanceof Activity) {
            // A result is requested only for a positive request code. Zero or negative falls
            // through to a plain start.
            if (requestCode > 0) {
                ((Activity) activity).startActivityForResult(intent, requestCode);
                return;
            }
        } else {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__sales_ranking_activity;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("热销排行");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack = true;
                onBackPressed();
            }
        });
        indicator = (MagicIndicator) findViewById(R.id.ranking_indicator);
        pager = (ViewPager) findViewById(R.id.vp_sales_ranking_viewpager);
        adapter = new SalesRankingPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // A limit of 2 keeps two pages on each side alive, so with three tabs every page stays
        // created while switching.
        pager.setOffscreenPageLimit(2);

        CommonNavigator navigator = new CommonNavigator(pager.getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count always follows the pager adapter, so titles and pages stay
                // aligned.
                return adapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                McbdTabTitleView tabTitleView = new McbdTabTitleView(context);
                CharSequence title = adapter.getPageTitle(position);
                tabTitleView.setText(title);
                tabTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(position);
                    }
                });
                return tabTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new McbdLineIndicator(context);
            }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, pager);

        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 点击某个页面统计
                UserBehaviorStatisticsUtils.onEvent(SalesRankingActivity.this, "点击" + adapter.getPageTitle(position));

                // 记录点击页面的入口信息
                int stackTraceHashCode1 = SalesRankingActivity.this.hashCode();
                // The previous entry is popped before pushing, so this activity keeps at most one
                // entry keyed by its hashCode. Switching tabs replaces it.
                OrderEntrancePage1Tracker.getInstance().popPageFromStack1(stackTraceHashCode1);
                // Positions 0, 1 and 2 map to their entrance tags. Any other position leaves no
                // entry after the pop.
                if (position == 0) {
                    OrderEntrancePage1Tracker.getInstance().pushPageToStack1(stackTraceHashCode1, EntrancePage.First.PHB_XLB);
                } else if (position == 1) {
                    OrderEntrancePage1Tracker.getInstance().pushPageToStack1(stackTraceHashCode1, EntrancePage.First.PHB_RQB);
                } else if (position == 2) {
                    OrderEntrancePage1Tracker.getInstance().pushPageToStack1(stackTraceHashCode1, EntrancePage.First.PHB_JJB);
                }
            }
        };
        pager.addOnPageChangeListener(listener);
        // The listener is not called for the page shown at start, so it is invoked by hand. This
        // records the stat and the entrance entry for the initial tab.
        listener.onPageSelected(pager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 记录点击页面的入口信息
        int stackTraceHashCode1 = hashCode();
        // This removes this instance's entrance entry so the tracker keeps nothing for a destroyed
        // activity.
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(stackTraceHashCode1);
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    public String getStatName() {
        return "热销排行页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }
}
