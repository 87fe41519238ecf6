/*
 * Binds the four text options and an inner SelectLinearLayout of the coach_ranking_top layout
 * after inflation and exposes them through getters, so a presenter can wire them up. The bar is
 * itself a SelectLinearLayout, and it registers an empty click listener on itself before the
 * lookups.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * Both this class and the nested llSelect are SelectLinearLayout, so callers must choose the right
 * one: getView returns the outer bar, and getLlSelect returns the child at R.id.ll_select.
 */
public class CoachRankingTopView extends SelectLinearLayout implements MvpView {

    private TextView tvNear;
    private TextView tvFree;
    private TextView tvFavourable;
    private TextView tvQwzp;
    private SelectLinearLayout llSelect;

    public CoachRankingTopView(Context context) {
        super(context);
    }

    public CoachRankingTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Assumes the root of coach_ranking_top is this class; any other root throws
     * ClassCastException.
     */
    public static CoachRankingTopView inflateFromParent(ViewGroup parent){
        return (CoachRankingTopView) LayoutInflateUtils.inflateInParent(parent, R.layout.coach_ranking_top);
    }

    public static   CoachRankingTopView inflateFromContext(Context context){
        return (CoachRankingTopView) LayoutInflateUtils.inflateInContext(context, R.layout.coach_ranking_top);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
                // Consumes clicks so they do not reach views underneath
                setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                    }
                });
                tvNear = (TextView) findViewById(R.id.tv_near);
                tvFree = (TextView) findViewById(R.id.tv_free);
                tvFavourable = (TextView) findViewById(R.id.tv_favourable);
                tvQwzp = (TextView) findViewById(R.id.tv_qwzp);
                // Returns null if ll_select is absent; the bar itself is still usable through
                // getView.
                llSelect = (SelectLinearLayout) findViewById(R.id.ll_select);
    }

    public TextView getTvNear() {
        return tvNear;
    }

    public TextView getTvFree() {
        return tvFree;
    }

    public TextView getTvFavourable() {
        return tvFavourable;
    }

    public TextView getTvQwzp() {
        return tvQwzp;
    }

    public SelectLinearLayout getLlSelect() {
        return llSelect;
    }

    @Override
    public View getView() {
        return  this;
    }
}
