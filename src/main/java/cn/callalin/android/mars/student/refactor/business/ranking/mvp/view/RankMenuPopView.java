/*
 * Content of the ranking menu popup, inflated from rank_menu_pop. It holds two
 * SchoolDetailPopItemView entries found under the country_rank and share ids, and exposes each
 * through a getter for the caller to label and wire.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPopItemView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class RankMenuPopView extends LinearLayout implements MvpView {

    private SchoolDetailPopItemView countryRank;
    private SchoolDetailPopItemView share;

    public RankMenuPopView(Context context) {
        super(context);
    }

    public RankMenuPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RankMenuPopView inflateFromParent(ViewGroup parent) {
        // The cast requires the root element of rank_menu_pop to be this class, else
        // ClassCastException.
        return (RankMenuPopView) LayoutInflateUtils.inflateFromParent(parent, R.layout.rank_menu_pop);
    }

    public static RankMenuPopView inflate(Context context) {
        return (RankMenuPopView) LayoutInflateUtils.inflateFromContext(context, R.layout.rank_menu_pop);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only on XML inflation, so both menu entries are null on an instance
        // built directly.
        initView();
    }

    private void initView() {
        countryRank = findViewById(R.id.country_rank);
        // findViewById gives null for an id missing from the layout, and the getters pass that
        // null on.
        share = findViewById(R.id.share);
    }

    public SchoolDetailPopItemView getCountryRank() {
        return countryRank;
    }

    public SchoolDetailPopItemView getShare() {
        return share;
    }

    @Override
    public View getView() {
        return this;
    }
}
