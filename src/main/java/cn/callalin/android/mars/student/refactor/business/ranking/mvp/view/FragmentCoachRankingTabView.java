/*
 * Root layout of a tabbed coach ranking screen. After XML inflation it finds a pager, a title bar,
 * a tab strip and a tab container, and exposes them to a presenter through getters. A
 * BarsScrollHelper is built over the title bar and the tab container. Each touch that passes
 * through this layout is also handed to that helper while the AdStateCheck set by
 * setOnScrollMakeSure reports ready.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import advert.banner.AdStateCheck;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.widget.CommonViewPager;
import cn.callalin.android.mars.student.refactor.business.apply.BarsScrollHelper;
import cn.callalin.android.ui.framework.mvp.MvpView;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import jiakaokeyi.app.good.R;

public class FragmentCoachRankingTabView extends RelativeLayout implements MvpView {

    private CommonViewPager viewPager;
    private RankingTitleView titleView;
    private PagerSlidingTabStrip tabs;
    private LinearLayout tabsContainer;
    private BarsScrollHelper animatorHelper;
    /**
     * Gate for touch forwarding; it stays null until setOnScrollMakeSure is called, and while null
     * the helper receives no touches.
     */
    private AdStateCheck onScrollMakeSure;

    public FragmentCoachRankingTabView(Context context) {
        super(context);
    }

    public FragmentCoachRankingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentCoachRankingTabView inflateFromParent(ViewGroup parent) {
        // The cast holds only if the root element of fragment_coach_ranking_tab is this class; any
        // other root throws ClassCastException.
        return (FragmentCoachRankingTabView) LayoutInflateUtils.inflateFromParent(parent, R.layout.fragment_coach_ranking_tab);
    }

    public static FragmentCoachRankingTabView inflate(Context context) {
        return (FragmentCoachRankingTabView) LayoutInflateUtils.inflateFromContext(context, R.layout.fragment_coach_ranking_tab);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Android calls onFinishInflate only for XML inflation, so an instance made with new keeps
        // every field null, the helper included.
        initView();
    }

    private void initView() {
        viewPager = findViewById(R.id.view_pager);
        titleView = findViewById(R.id.title_view);
        tabs = findViewById(R.id.tabs);
        tabsContainer = findViewById(R.id.ll_tabs);

        // This must run after the lookups above, because the helper is given the title view and
        // tab container found there.
        animatorHelper = new BarsScrollHelper(titleView, tabsContainer);
    }

    public CommonViewPager getViewPager() {
        return viewPager;
    }

    public RankingTitleView getTitleView() {
        return titleView;
    }

    public PagerSlidingTabStrip getTabs() {
        return tabs;
    }

    public BarsScrollHelper getAnimatorHelper() {
        return animatorHelper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees the event first, but super.dispatchTouchEvent runs in every case, so
        // children get touches whether or not the gate is ready.
        if (onScrollMakeSure != null && onScrollMakeSure.isReady()) {
            animatorHelper.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnScrollMakeSure(AdStateCheck onScrollMakeSure) {
        this.onScrollMakeSure = onScrollMakeSure;
    }
}
