/*
 * Recommendation card inflated from course_detail_more_recommend. After inflation it looks up its
 * title, price, logo, star view, score and tag views by id and exposes them through getters for a
 * presenter. As an MvpView it returns itself.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CourseDetailMoreRecommendView extends ConstraintLayout implements MvpView {
    public CourseDetailMoreRecommendView(Context context) {
        super(context);
    }

    public CourseDetailMoreRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casting requires the layout root to be this class, or a ClassCastException is thrown.
     * Whether the view is attached to parent is up to LayoutInflateUtils.
     */
    public static CourseDetailMoreRecommendView inflate(ViewGroup parent) {
        return (CourseDetailMoreRecommendView) LayoutInflateUtils.inflateInParent(parent,R.layout.course_detail_more_recommend);
    }

    /**
     * Same layout inflated from a context, without a parent.
     */
    public static CourseDetailMoreRecommendView inflate(Context context) {
        return (CourseDetailMoreRecommendView) LayoutInflateUtils.inflateWithContext(context,R.layout.course_detail_more_recommend);
    }

    /**
     * These fields are filled only by initView, so they are null until inflation has completed.
     */
    private TextView tvTitle;
    private TextView tvPrice;
    private CallalinImageView logo;
    private FiveYellowStarView fiveYellowStarView;
    private TextView tvScore;
    private MultiLineTagsView tags;

    /**
     * Runs after the XML children have been inflated, which is why the lookups happen here and not
     * in the constructors. An instance built in code never reaches this, and its getters return
     * null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The target type of each lookup comes from its field. A missing id yields null, and a
     * mismatched view type throws a ClassCastException.
     */
    private void initView(){
        tvTitle =  findViewById(R.id.tv_title);
        tvPrice =  findViewById(R.id.tv_price);
        logo =  findViewById(R.id.logo);
        fiveYellowStarView =  findViewById(R.id.five_star_view);
        tvScore =  findViewById(R.id.tv_score);
        tags =  findViewById(R.id.tags);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public FiveYellowStarView getFiveYellowStarView() {
        return fiveYellowStarView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public MultiLineTagsView getTags() {
        return tags;
    }

    /**
     * The card itself is the view a presenter binds to.
     */
    @Override
    public View getView() {
        return this;
    }
}
