/*
 * Footer inflated from school_detail_ranking_footer, holding one EnterView that callers reach
 * through getEnter.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.school.view.EnterView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailRankingFooterView extends LinearLayout implements MvpView {

    private EnterView enter;

    public SchoolDetailRankingFooterView(Context context) {
        super(context);
    }

    public SchoolDetailRankingFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailRankingFooterView inflateFromParent(ViewGroup parent) {
        // The cast requires the root element of the layout to be this class, else
        // ClassCastException.
        return (SchoolDetailRankingFooterView) LayoutInflateUtils.inflateFromParent(parent, R.layout.school_detail_ranking_footer);
    }

    public static SchoolDetailRankingFooterView inflate(Context context) {
        return (SchoolDetailRankingFooterView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_detail_ranking_footer);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only on XML inflation, so getEnter returns null for an instance built with a
        // constructor.
        initView();
    }

    private void initView() {
        // The enter element must be an EnterView in the layout, because the lookup result is
        // assigned to that type.
        enter = findViewById(R.id.enter);
    }

    public EnterView getEnter() {
        return enter;
    }

    @Override
    public View getView() {
        return this;
    }
}
