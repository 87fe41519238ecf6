/*
 * Header section holding a ViewPager, a page indicator, a title text and two header tiles. After
 * inflation it looks up those children and fills the second tile with a fixed image, title and
 * caption. The first tile, the pager, the indicator and the title are left for the caller to set
 * up through the getters.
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

public class PraiseSchoolHeaderView extends LinearLayout implements MvpView {

    private ViewPager viewPager;
    private PraiseSchoolHeaderItemView item1;
    private PraiseSchoolHeaderItemView item2;
    private PageIndicatorView pageIndicator;
    private TextView tvTitle;

    public PraiseSchoolHeaderView(Context context) {
        super(context);
    }

    public PraiseSchoolHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root element must be this class, or the cast throws.
     */
    public static PraiseSchoolHeaderView inflate(ViewGroup parent) {
        return (PraiseSchoolHeaderView) LayoutInflateUtils.inflateFromParent(parent, R.layout.praise_school_header);
    }

    public static PraiseSchoolHeaderView inflate(Context context) {
        return (PraiseSchoolHeaderView) LayoutInflateUtils.inflateFromContext(context, R.layout.praise_school_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Needs item_2 in the layout. Its getters are already filled because child views finish
     * inflating before their parent.
     */
    private void initView() {
        pageIndicator = findViewById(R.id.pageIndicatorView);
        viewPager = findViewById(R.id.view_pager);
        item1 = findViewById(R.id.item_1);
        item2 = findViewById(R.id.item_2);
        // The second tile's content is fixed here, not passed in. It is set once at inflation and
        // nothing in this class changes it later.
        item2.getIv().setImageResource(R.drawable.elrozo_bg_kbjx_hyjx);
        item2.getTvTitle().setText("好友驾校");
        item2.getTvContent().setText("看看你的朋友都在哪里学车");

        tvTitle = findViewById(R.id.tv_title);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PraiseSchoolHeaderItemView getItem1() {
        return item1;
    }

    public PraiseSchoolHeaderItemView getItem2() {
        return item2;
    }

    /**
     * This class does not link the indicator to the pager; it only hands out both views.
     */
    public PageIndicatorView getPageIndicatorView() {
        return pageIndicator;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public View getView() {
        return this;
    }
}
