/*
 * Binds the children of the praise_school_view_pager_item layout to typed fields and hands them
 * out through getters, so a caller can fill in the logo, name, star rating, score, address,
 * content, tags and rank. The root of that layout must be this class. Instances come from the two
 * static inflate helpers. When inflation finishes, onFinishInflate runs initView, which caches
 * each child by id. Before that point, or for an instance made with new and never inflated, every
 * getter returns null.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 点赞驾校ViewPager的每一项的视图
 */
public class PraiseSchoolViewPagerItemView extends FrameLayout implements MvpView{

    /**
     * Each of these fields stays null until initView runs. It also stays null afterwards if the
     * layout has no child with the matching id, because findViewById then returns null.
     */
    private CallalinImageView logo;
    private TextView tvSchoolName;
    private FiveYellowStarView fiveStarView;
    private TextView tvScore;
    private TextView tvAddress;
    private TextView tvContent;
    private MultiLineTagsView tags;
    private TextView tvRank;

    public PraiseSchoolViewPagerItemView(Context context) {
        super(context);
    }

    public PraiseSchoolViewPagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts the inflated root, so the layout's root element must be this class; any other root
     * type throws ClassCastException here.
     */
    public static PraiseSchoolViewPagerItemView inflateFromParent(ViewGroup parent) {
        return (PraiseSchoolViewPagerItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.praise_school_view_pager_item);
    }

    public static PraiseSchoolViewPagerItemView inflateFromContext(Context context) {
        return (PraiseSchoolViewPagerItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.praise_school_view_pager_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super so the children parsed from XML are already attached and findViewById
        // can reach them.
        initView();
    }

    private void initView() {
        logo = (CallalinImageView) this.findViewById(R.id.logo);
        tvSchoolName = (TextView) this.findViewById(R.id.tv_school_name);
        fiveStarView = (FiveYellowStarView) this.findViewById(R.id.five_star_view);
        tvScore = (TextView) this.findViewById(R.id.tv_score);
        tvAddress = (TextView) this.findViewById(R.id.tv_address);
        tvContent = (TextView) this.findViewById(R.id.tv_content);
        tags = (MultiLineTagsView) this.findViewById(R.id.tags);
        tvRank = (TextView) this.findViewById(R.id.tv_rank);

    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public MultiLineTagsView getTags() {
        return tags;
    }

    public TextView getTvRank() {
        return tvRank;
    }

    /**
     * Returns the view itself, so the MVP layer treats this item as its own root.
     */
    @Override
    public View getView() {
        return this;
    }
}
