/*
 * Binds the guide header from header_elrozo_guide: a ViewPager with a PageIndicatorView, a rank
 * row, three ElrozoGuideFindItemView entries, a header row and a news text. A factory inflates and
 * casts the root, and onFinishInflate runs initView to store each child once. The getters then
 * return those stored references to the code that fills the header. The pager and indicator are
 * only handed out here; nothing in this class links them.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.rd.PageIndicatorView;

import jiakaokeyi.app.good.R;

/**
 * @introduce 驾考指南
 */

public class HeaderElrozoGuideView extends LinearLayout implements MvpView {

    /**
     * Caches the children of header_elrozo_guide. They stay null until onFinishInflate, so an
     * instance built with a constructor alone exposes only nulls.
     */
    private ViewPager viewPager;
    private PageIndicatorView pageIndicatorView;
    private LinearLayout llRank;
    /**
     * These three fields hold nested ElrozoGuideFindItemView instances, and each one binds its own
     * children in its own onFinishInflate. The inflater calls that before the header's.
     */
    private ElrozoGuideFindItemView pkItemView;
    private ElrozoGuideFindItemView friendItemView;
    private ElrozoGuideFindItemView recommendItemView;
    private LinearLayout llHeader;
    private TextView tvNews;
    private View rank;

    public HeaderElrozoGuideView(Context context) {
        super(context);
    }

    public HeaderElrozoGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static HeaderElrozoGuideView inflate(ViewGroup parent) {
        return (HeaderElrozoGuideView) LayoutInflateUtils.inflate(parent, R.layout.header_elrozo_guide);
    }

    public static HeaderElrozoGuideView inflate(Context context) {
        return (HeaderElrozoGuideView) LayoutInflateUtils.inflate(context, R.layout.header_elrozo_guide);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pageIndicatorView = (PageIndicatorView) findViewById(R.id.pageIndicatorView);
        llRank = (LinearLayout) findViewById(R.id.ll_rank);
        // The ids pk, friend and recommend must each resolve to an ElrozoGuideFindItemView, or
        // this cast throws.
        pkItemView = (ElrozoGuideFindItemView) findViewById(R.id.pk);
        friendItemView = (ElrozoGuideFindItemView) findViewById(R.id.friend);
        recommendItemView = (ElrozoGuideFindItemView) findViewById(R.id.recommend);
        llHeader = (LinearLayout) findViewById(R.id.ll_header);
        tvNews = (TextView) findViewById(R.id.tv_news);
        // rank is kept as an untyped View, separate from the ll_rank LinearLayout above.
        rank = findViewById(R.id.rank);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PageIndicatorView getPageIndicatorView() {
        return pageIndicatorView;
    }

    public LinearLayout getLlRank() {
        return llRank;
    }

    /**
     * getPk, getFriend and getRecommend return the nested items whole, so callers reach their text
     * and image through getTv and getIv.
     */
    public ElrozoGuideFindItemView getPk() {
        return pkItemView;
    }

    public ElrozoGuideFindItemView getFriend() {
        return friendItemView;
    }

    public ElrozoGuideFindItemView getRecommend() {
        return recommendItemView;
    }

    public LinearLayout getLlHeader() {
        return llHeader;
    }

    public TextView getTvNews() {
        return tvNews;
    }

    public View getRank() {
        return rank;
    }

    @Override
    public View getView() {
        return this;
    }
}
