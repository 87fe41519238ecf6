/*
 * Holds one row of a school ranking list. It is inflated from R.layout.school_ranking_item, looks
 * up its child views once inflation finishes, and exposes them through getters so a presenter can
 * fill them. As an MvpView it returns itself from getView. The getters return null until
 * onFinishInflate has run, so instances should come from createFromParent or create rather than
 * from calling a constructor directly.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.festival.view.FestivalImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 排行榜条目View
 */
public class SchoolRankingItemView extends ConstraintLayout implements MvpView {

    private ImageView rankIcon; // 排名的图标
    private TextView rank; // 排名的文本
    private CallalinImageView logo; // 学校Logo
    private TextView tvSchoolName; // 学校名称
    private ImageView ivAuthenticate; // 认证图标
    private TextView tvScore; // 评分
    private TextView tvRate; // 比率
    private TextView tvPriceAndCourse; // 价格与班型

    // 距离
    private TextView tvDistance;

    // 节日图片
    private FestivalImageView ivFestival;

    // 学校的描述信息
    private TextView tvSchoolDesc;

    public SchoolRankingItemView(Context context) {
        super(context);
    }

    public SchoolRankingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast assumes the root element of school_ranking_item is a SchoolRankingItemView; if it
     * is not, a ClassCastException is thrown.
     */
    public static SchoolRankingItemView createFromParent(ViewGroup parent) {
        return (SchoolRankingItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.school_ranking_item);
    }

    /**
     * Inflates the same layout with the same cast as createFromParent, but from a Context alone,
     * with no parent view involved.
     */
    public static SchoolRankingItemView create(Context context) {
        return (SchoolRankingItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_ranking_item);
    }

    /**
     * The child views exist only once inflation is done, so the lookups wait until this point,
     * after super has run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * findViewById returns null for any id that the layout lacks, and the matching getter then
     * returns null too.
     */
    private void initView() {
        rankIcon = findViewById(R.id.rank_icon);
        rank = findViewById(R.id.rank);
        logo = findViewById(R.id.logo);
        tvSchoolName = findViewById(R.id.tv_school_name);
        ivAuthenticate = findViewById(R.id.iv_authenticate);
        tvScore = findViewById(R.id.tv_score);
        tvRate = findViewById(R.id.tv_rate);
        tvPriceAndCourse = findViewById(R.id.tv_price_and_course);
        tvDistance = findViewById(R.id.tv_distance);
        ivFestival = findViewById(R.id.iv_festival);
        tvSchoolDesc = findViewById(R.id.tv_school_desc);
    }

    public ImageView getRankIcon() {
        return rankIcon;
    }

    public TextView getRank() {
        return rank;
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvRate() {
        return tvRate;
    }

    public TextView getTvPriceAndCourse() {
        return tvPriceAndCourse;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    public FestivalImageView getIvFestival() {
        return ivFestival;
    }

    public TextView getTvSchoolDesc() {
        return tvSchoolDesc;
    }

    /**
     * The row is its own root, so the presenter works on this view itself.
     */
    @Override
    public View getView() {
        return this;
    }
}
