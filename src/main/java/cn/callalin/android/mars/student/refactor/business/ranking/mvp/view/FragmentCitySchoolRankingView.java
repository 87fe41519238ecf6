/*
 * Root view of the fragment_school_ranking layout. After inflation it binds a pull-to-refresh
 * list, a floating loading view, a network-error view, a loading container and a RankingTitleView,
 * and exposes them through getters. It also keeps a canScroll flag for callers, while its touch
 * dispatch passes every event straight to the RelativeLayout superclass.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;

import com.zenranix.elrozo.android.ui.common.FloatLoadingView;
import com.zenranix.elrozo.android.ui.common.NetErrorView;

import jiakaokeyi.app.good.R;

public class FragmentCitySchoolRankingView extends RelativeLayout implements MvpView {

    private PullToRefreshListView commonFragmentListview;
    private FloatLoadingView loading;
    private NetErrorView netError;
    private FrameLayout uiFrameworkLoadingContainer;
    private RankingTitleView titleView;

    public FragmentCitySchoolRankingView(Context context) {
        super(context);
    }

    public FragmentCitySchoolRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static  FragmentCitySchoolRankingView inflateFromParent(ViewGroup parent){
        // The layout is fragment_school_ranking, whose root must be this class or the cast throws
        // ClassCastException; inflateFromContext uses the same layout.
        return (FragmentCitySchoolRankingView) LayoutInflateUtils.inflateInParent(parent, R.layout.fragment_school_ranking);
    }

    public static  FragmentCitySchoolRankingView inflateFromContext(Context context){
        return (FragmentCitySchoolRankingView) LayoutInflateUtils.inflateInContext(context, R.layout.fragment_school_ranking);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
                commonFragmentListview = (PullToRefreshListView) findViewById(R.id.common_fragment_listview);
                loading = (FloatLoadingView) findViewById(R.id.loading);
                netError = (NetErrorView) findViewById(R.id.net_error);
                // The id contains a double underscore, and the lookup must match it exactly or the
                // field stays null.
                uiFrameworkLoadingContainer = (FrameLayout) findViewById(R.id.ui_framework__loading_container);
                // The title view is found by id inside this layout, so it is non-null only if
                // fragment_school_ranking contains a RankingTitleView at R.id.title_view.
                titleView = (RankingTitleView) findViewById(R.id.title_view);
    }

    public PullToRefreshListView getCommonFragmentListview() {
        return commonFragmentListview;
    }

    public FloatLoadingView getLoading() {
        return loading;
    }

    public NetErrorView getNetError() {
        return netError;
    }

    public FrameLayout getUiFrameworkLoadingContainer() {
        return uiFrameworkLoadingContainer;
    }

    public RankingTitleView getTitleView() {
        return titleView;
    }

    @Override
    public View getView() {
        return  this;
    }

    /**
     * Defaults to false until setCanScroll is called; isCanScroll reports the last value set.
     */
    private boolean canScroll = false;

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Forwards every event unchanged, so touch handling is the same as for a plain
        // RelativeLayout.
        return super.dispatchTouchEvent(ev);
    }
}
