/*
 * Top part of the ranking header. After inflation from rank_top_header it finds an ad container
 * and a nested RankNoLocationView, and exposes both through getters.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class RankTopHeaderView extends LinearLayout implements MvpView {

    private FrameLayout applyExploreAd;
    private RankNoLocationView noLocationView;

    public RankTopHeaderView(Context context) {
        super(context);
    }

    public RankTopHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RankTopHeaderView inflateFromParent(ViewGroup parent) {
        // The cast requires the root element of rank_top_header to be this class, else
        // ClassCastException.
        return (RankTopHeaderView) LayoutInflateUtils.inflateFromParent(parent, R.layout.rank_top_header);
    }

    public static RankTopHeaderView inflate(Context context) {
        return (RankTopHeaderView) LayoutInflateUtils.inflateFromContext(context, R.layout.rank_top_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are assigned only when Android finishes XML inflation, so an instance made with
        // new returns null from both getters.
        initView();
    }

    private void initView() {
        applyExploreAd = findViewById(R.id.apply_explore_ad);
        // The no_location element must be a RankNoLocationView in the layout, because the result
        // is stored in a field of that type.
        noLocationView = findViewById(R.id.no_location);
    }

    public FrameLayout getApplyExploreAd() {
        return applyExploreAd;
    }

    public RankNoLocationView getNoLocationView() {
        return noLocationView;
    }

    @Override
    public View getView() {
        return this;
    }
}
