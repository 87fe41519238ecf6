/*
 * Hosts the favorites tabs in a pager and coordinates edit mode with the fragment on the current
 * page. The launch overloads put an optional tab-id array and a fill-other flag into the Intent.
 * initVariables reads them back, and initViews passes both to FavoritePagerAdapter, which builds
 * the pages from them. A page that enters edit mode calls onEnterEditMode, which hides the tab bar
 * and stops swiping. The back key first asks the current page to leave edit mode and only closes
 * the activity when it is not editing.
 */
package com.solvino.qichebaojia.lib.app.favorite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.callalin.android.core.widget.CommonViewPager;
import cn.callalin.android.qichetoutiao.lib.news.collect.CollectEdit;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;

/**
 * 收藏页
 *
 */
public class FavoriteActivity extends BaseActivity implements CollectEdit.Listener {

    /**
     * 系列
     */
    public static final int TAB_SERIAL = 0;

    /**
     * 车款
     */
    public static final int TAB_CAR = 1;

    /**
     * 二手车
     */
    public static final int TAB_ERSHOUCHE = 2;

    /**
     * 视频
     */
    public static final int TAB_VIDEO = 3;

    /**
     * 贴子
     */
    public static final int TAB_POST = 4;

    /**
     * 资讯
     */
    public static final int TAB_NEWS = 5;

    /**
     * Bundle key for the int array of tab ids, such as TAB_SERIAL or TAB_CAR.
     */
    private static final String EXTRA_TAB_ORDER = "tab_order";
    private static final String EXTRA_FILL_OTHER = "fill_other";

    private TabLayout tabBar;
    private CommonViewPager pager;
    private FavoritePagerAdapter adapter;

    /**
     * Null when launch was given no tab order.
     */
    private int[] mTabOrder;
    private boolean mFillOther;

    /**
     * A request code of 0 means a plain startActivity, because the three-argument overload uses
     * startActivityForResult only for positive codes.
     */
    public static void launch(Context context, int tab) {
        launch(context, tab, 0);
    }

    /**
     * 跳转到指定的收藏Tab（只跳转到收藏页的某个列表）
     *
     * @param context
     * @param tab
     * @param requestCode
     */
    public static void launch(Context context, int tab, int requestCode) {
        FavoriteActivity.launch(context, new int[]{tab}, requestCode);
    }

    /**
     * 跳转到收藏页
     *
     * @param context
     * @param tabOrder    TabId列表
     * @param requestCode
     */
    public static void launch(Context context, int[] tabOrder, int requestCode) {
        Intent intent = new Intent(context, FavoriteActivity.class);
        // A null or empty array leaves the extra out, so initVariables reads a null tab order.
        if (tabOrder != null && tabOrder.length > 0) {
            intent.putExtra(EXTRA_TAB_ORDER, tabOrder);
        }

        // A positive request code is used only when started from an Activity; from any other
        // Context it is ignored and FLAG_ACTIVITY_NEW_TASK is added, because Android requires that
        // flag outside an activity context.
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
                return;
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    public static void launch(Context context, int[] tabOrder, boolean fillOther) {
        boolean hasTabOrder = tabOrder != null && tabOrder.length > 0;
        // With neither a tab order nor fillOther, returns without starting anything.
        if (!hasTabOrder && !fillOther) return;

        Intent intent = new Intent(context, FavoriteActivity.class);
        if (hasTabOrder) {
            intent.putExtra(EXTRA_TAB_ORDER, tabOrder);
        }
        // Unlike the other overload, this always writes the fill-other extra, so the default in
        // initVariables does not apply.
        intent.putExtra(EXTRA_FILL_OTHER, fillOther);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__favorite_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        mTabOrder = savedInstanceState.getIntArray(EXTRA_TAB_ORDER);
        // Fill-other defaults to true when the extra is absent, as with every launch through the
        // requestCode overloads.
        mFillOther = savedInstanceState.getBoolean(EXTRA_FILL_OTHER, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //弹出页面栈顶的页面标识
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(hashCode());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("我的收藏");

        tabBar = TabLayout.class.cast(findViewById(R.id.tab_favorite));
        pager = CommonViewPager.class.cast(findViewById(R.id.vp_favorite));

        // Starts a sync of local favorites to the server each time the views are built.
        McbdDB.getInstance().syncToServer();

        adapter = new FavoritePagerAdapter(getSupportFragmentManager(), mTabOrder, mFillOther);
        pager.setAdapter(adapter);
        // Keeps up to five pages on each side alive, so with six or fewer pages no fragment is
        // destroyed while switching and its edit state survives.
        pager.setOffscreenPageLimit(5);
        tabBar.setupWithViewPager(pager);
        // Five or more tabs use a scrolling tab strip; four or fewer share the width in fixed
        // mode.
        if (adapter.getCount() > 4) {
            tabBar.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabBar.setTabMode(TabLayout.MODE_FIXED);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab bar is visible only outside edit mode, so clickBack is set only when
                // this toolbar press will actually close the page.
                if (tabBar.getVisibility() == View.VISIBLE) {
                    clickBack = true;
                }
                onBackPressed();
            }
        });


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs a tab-switch event named after the selected page's title.
                UserBehaviorStatisticsUtils.onEvent(FavoriteActivity.this, "点击" + adapter.getPageTitle(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected boolean shouldShowToolbarDivider() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // If the current page supports editing and is in edit mode, back only leaves edit mode and
        // the activity stays open.
        if (adapter != null
                && adapter.getItem(pager.getCurrentItem()) instanceof CollectEdit.Editable) {
            CollectEdit.Editable editable = (CollectEdit.Editable) adapter.getItem(pager.getCurrentItem());
            if (editable.isEditMode()) {
                editable.exitEditMode();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getStatName() {
        return "我的收藏页";
    }

    @Override
    public String getPageId() {
        return "26010";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public void onEnterEditMode() {
        // Hiding the tabs and disabling swipe keep the user on the page being edited until
        // onExitEditMode restores both.
        tabBar.setVisibility(View.GONE);
        pager.setScrollable(false);
    }

    @Override
    public void onExitEditMode() {
        tabBar.setVisibility(View.VISIBLE);
        pager.setScrollable(true);
    }
}
