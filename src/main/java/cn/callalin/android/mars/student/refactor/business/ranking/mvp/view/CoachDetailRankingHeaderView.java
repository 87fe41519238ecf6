/*
 * Binds the two text views of the coach_detail_ranking_header layout once inflation finishes and
 * exposes them through getters, so a presenter can fill them in; getView returns the view itself
 * for the MVP layer.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CoachDetailRankingHeaderView extends LinearLayout implements MvpView {

    private TextView tvTop;
    private TextView tvBottom;

    public CoachDetailRankingHeaderView(Context context) {
        super(context);
    }

    public CoachDetailRankingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast assumes the root element of coach_detail_ranking_header is this class; any other
     * root type throws ClassCastException here, and inflateFromContext below relies on the same
     * assumption.
     */
    public static CoachDetailRankingHeaderView inflateFromParent(ViewGroup parent){
        return (CoachDetailRankingHeaderView) LayoutInflateUtils.inflateInParent(parent, R.layout.coach_detail_ranking_header);
    }

    public static  CoachDetailRankingHeaderView inflateFromContext(Context context){
        return (CoachDetailRankingHeaderView) LayoutInflateUtils.inflateInContext(context, R.layout.coach_detail_ranking_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the lookup runs here rather than in the
        // constructors; an instance built with new and never inflated keeps both fields null, and
        // both getters then return null.
        initView();
    }

    private void initView() {
                tvTop = (TextView) findViewById(R.id.tv_top);
                tvBottom = (TextView) findViewById(R.id.tv_bottom);
    }

    public TextView getTvTop() {
        return tvTop;
    }

    public TextView getTvBottom() {
        return tvBottom;
    }

    @Override
    public View getView() {
        return  this;
    }
}
