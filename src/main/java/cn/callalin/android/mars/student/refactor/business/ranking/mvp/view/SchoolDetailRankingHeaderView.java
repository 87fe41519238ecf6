/*
 * Header inflated from school_detail_ranking_header. It finds a top text view and a bottom text
 * view and exposes both for a presenter to fill.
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

public class SchoolDetailRankingHeaderView extends LinearLayout implements MvpView {

    private TextView tvTop;
    private TextView tvBottom;

    public SchoolDetailRankingHeaderView(Context context) {
        super(context);
    }

    public SchoolDetailRankingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailRankingHeaderView inflateFromParent(ViewGroup parent) {
        // The cast requires the root element of the layout to be this class, else
        // ClassCastException.
        return (SchoolDetailRankingHeaderView) LayoutInflateUtils.inflateFromParent(parent, R.layout.school_detail_ranking_header);
    }

    public static SchoolDetailRankingHeaderView inflate(Context context) {
        return (SchoolDetailRankingHeaderView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_detail_ranking_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate is invoked only for XML inflation, so both fields stay null when the
        // view is created with new.
        initView();
    }

    private void initView() {
        tvTop = findViewById(R.id.tv_top);
        tvBottom = findViewById(R.id.tv_bottom);
    }

    public TextView getTvTop() {
        return tvTop;
    }

    public TextView getTvBottom() {
        return tvBottom;
    }

    @Override
    public View getView() {
        // Returning this makes the layout itself the MVP view that a presenter binds to.
        return this;
    }
}
