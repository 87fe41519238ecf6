/*
 * Root layout of a coach ranking list page. Once inflated from fragment_coach_ranking, it finds
 * its pull-to-refresh list, floating loading view, network error view and loading container. It
 * hands each of them out through a getter for a presenter to drive.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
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

public class FragmentCoachRankingView extends RelativeLayout implements MvpView {

    private PullToRefreshListView commonFragmentListview;
    private FloatLoadingView loading;
    private NetErrorView netError;
    private FrameLayout uiFrameworkLoadingContainer;

    public FragmentCoachRankingView(Context context) {
        super(context);
    }

    public FragmentCoachRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentCoachRankingView inflateFromParent(ViewGroup parent) {
        // The cast succeeds only when the layout's root element is this class; any other root
        // throws ClassCastException.
        return (FragmentCoachRankingView) LayoutInflateUtils.inflateFromParent(parent, R.layout.fragment_coach_ranking);
    }

    public static FragmentCoachRankingView inflate(Context context) {
        return (FragmentCoachRankingView) LayoutInflateUtils.inflateFromContext(context, R.layout.fragment_coach_ranking);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only when the view comes from XML, so a view built directly through a
        // constructor never fills these fields.
        initView();
    }

    private void initView() {
        commonFragmentListview = findViewById(R.id.common_fragment_listview);
        loading = findViewById(R.id.loading);
        netError = findViewById(R.id.net_error);
        // findViewById returns null for an id absent from the layout, and the matching getter then
        // returns that null.
        uiFrameworkLoadingContainer = findViewById(R.id.ui_framework__loading_container);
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

    @Override
    public View getView() {
        // The layout itself is the MVP view, so a presenter binds to this instance.
        return this;
    }
}
