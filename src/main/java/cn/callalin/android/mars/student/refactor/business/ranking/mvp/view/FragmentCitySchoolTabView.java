/*
 * Root view of the fragment_school_ranking_tab layout. It holds a RankingTitleView, a tab strip, a
 * FilterMoreItemView and a CommonViewPager. After inflation it binds these and builds a
 * BarsScrollHelper over the title and the tab strip. Each touch passing through this view is fed
 * to that helper whenever the AdStateCheck set through setOnScrollMakeSure reports ready, and the
 * event is then dispatched to the children as usual.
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

public class FragmentCitySchoolTabView extends RelativeLayout implements MvpView {


    private RankingTitleView titleView;
    private LinearLayout llTabs;
    private PagerSlidingTabStrip tabs;
    private FilterMoreItemView more;
    private CommonViewPager viewPager;

    public FragmentCitySchoolTabView(Context context) {
        super(context);
    }

    public FragmentCitySchoolTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Assumes the root of fragment_school_ranking_tab is this class; any other root throws
     * ClassCastException.
     */
    public static FragmentCitySchoolTabView inflateFromParent(ViewGroup parent){
        return (FragmentCitySchoolTabView) LayoutInflateUtils.inflateInParent(parent, R.layout.fragment_school_ranking_tab);
    }

    public static FragmentCitySchoolTabView inflateFromContext(Context context){
        return (FragmentCitySchoolTabView) LayoutInflateUtils.inflateInContext(context, R.layout.fragment_school_ranking_tab);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
                titleView = (RankingTitleView) findViewById(R.id.title_view);
                llTabs = (LinearLayout) findViewById(R.id.ll_tabs);
                tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
                more = (FilterMoreItemView) findViewById(R.id.more);
                viewPager = (CommonViewPager) findViewById(R.id.view_pager);
        // Built last, after titleView and tabs are bound, because the helper receives those
        // references; moving it above the lookups would hand it nulls. It exists only after
        // onFinishInflate, so getAnimatorHelper returns null on an instance that was never
        // inflated.
        animatorHelper = new BarsScrollHelper(titleView, tabs);
    }

    public RankingTitleView getTitleView() {
        return titleView;
    }

    public LinearLayout getLlTabs() {
        return llTabs;
    }

    public PagerSlidingTabStrip getTabs() {
        return tabs;
    }

    public FilterMoreItemView getMore() {
        return more;
    }

    public CommonViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View getView() {
        return  this;
    }

    private BarsScrollHelper animatorHelper;
    /**
     * Null until setOnScrollMakeSure is called; while it is null, no touch reaches the helper.
     */
    private AdStateCheck scrollMakeSureListener;

    public BarsScrollHelper getAnimatorHelper() {
        return animatorHelper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Bar animation only follows touches once the listener reports ready
        if (scrollMakeSureListener != null && scrollMakeSureListener.isReady()) {
            // The helper sees the event before the children do, but its return value is ignored,
            // so it cannot consume the event.
            animatorHelper.dispatchTouchEvent(ev);
        }
        // Always reached, so the children get every event whether or not the helper saw it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Passing null stops the helper feed again; because isReady is queried on every touch rather
     * than cached, the listener's answer can change over time.
     */
    public void setOnScrollMakeSure(AdStateCheck scrollMakeSureListener) {
        this.scrollMakeSureListener = scrollMakeSureListener;
    }
}
