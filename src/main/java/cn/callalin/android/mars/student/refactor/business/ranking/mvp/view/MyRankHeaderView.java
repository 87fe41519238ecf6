/*
 * Rank header inflated from mars_view_my_rank_header. After inflation it finds a rank row, city
 * and school rank text views and a pager, and exposes each through a getter for a presenter to
 * fill.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.widget.CommonViewPager;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class MyRankHeaderView extends RelativeLayout implements MvpView {

    private LinearLayout rankLayout;
    private TextView cityRank;
    private TextView schoolRank;
    private CommonViewPager viewPager;

    public MyRankHeaderView(Context context) {
        super(context);
    }

    public MyRankHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyRankHeaderView inflateFromParent(ViewGroup parent) {
        // The cast requires the root element of mars_view_my_rank_header to be this class, else
        // ClassCastException.
        return (MyRankHeaderView) LayoutInflateUtils.inflateFromParent(parent, R.layout.mars_view_my_rank_header);
    }

    public static MyRankHeaderView inflate(Context context) {
        return (MyRankHeaderView) LayoutInflateUtils.inflateFromContext(context, R.layout.mars_view_my_rank_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate is called only on XML inflation, so the getters return null on an
        // instance created with new.
        initView();
    }

    private void initView() {
        rankLayout = findViewById(R.id.rank_layout);
        cityRank = findViewById(R.id.city_rank);
        schoolRank = findViewById(R.id.school_rank);
        // This lookup searches only this header's subtree, so the pager is separate from any other
        // view_pager id, such as the one in FragmentCoachRankingTabView.
        viewPager = findViewById(R.id.view_pager);
    }

    public LinearLayout getRankLayout() {
        return rankLayout;
    }

    public TextView getCityRank() {
        return cityRank;
    }

    public TextView getSchoolRank() {
        return schoolRank;
    }

    public CommonViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View getView() {
        return this;
    }
}
