/*
 * Wraps the map_school_item layout as a ConstraintLayout MVP view. Ten child widgets, among them a
 * CallalinImageView logo, texts, images and a RelativeLayout row, are found once when inflation
 * finishes. Getters then hand them out unchanged for a presenter to bind.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * Extends the support-library ConstraintLayout imported from android.support.constraint, so the
 * map_school_item root must be this class for the inflate casts.
 */
public class MapSchoolItemView extends ConstraintLayout implements MvpView {

    /**
     * Typed as the library image view rather than ImageView, so callers get that type without
     * casting.
     */
    private CallalinImageView logo;
    private ImageView ivVisitTop;
    private TextView tvSchoolName;
    private ImageView ivAuthenticate;
    private TextView tvScore;
    private TextView tvPriceAndCourse;
    private TextView tvDistance;
    private RelativeLayout rlVisit;
    private ImageView ivVisit;
    private ImageView ivArrow;

    public MapSchoolItemView(Context context) {
        super(context);
    }

    public MapSchoolItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates map_school_item and casts its root, which throws ClassCastException if the root is
     * another class.
     */
    public static MapSchoolItemView inflate(ViewGroup parent) {
        return (MapSchoolItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.map_school_item);
    }

    public static MapSchoolItemView inflate(Context context) {
        return (MapSchoolItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.map_school_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Called only on the XML inflation path; a view made with new MapSchoolItemView(context)
        // keeps every field null.
        initView();
    }

    private void initView() {
        // logo must be a CallalinImageView in the layout, and every other id must match its
        // ImageView, TextView or RelativeLayout cast.
        logo = (CallalinImageView) findViewById(R.id.logo);
        ivVisitTop = (ImageView) findViewById(R.id.iv_visit_top);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvPriceAndCourse = (TextView) findViewById(R.id.tv_price_and_course);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        // iv_visit is looked up from this root, not from rl_visit, so it may sit inside that
        // container or anywhere else in the subtree.
        rlVisit = (RelativeLayout) findViewById(R.id.rl_visit);
        ivVisit = (ImageView) findViewById(R.id.iv_visit);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
    }

    /**
     * Returns the live reference with no null check, so callers reading before inflation get null.
     */
    public CallalinImageView getLogo() {
        return logo;
    }

    public ImageView getIvVisitTop() {
        return ivVisitTop;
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

    public TextView getTvPriceAndCourse() {
        return tvPriceAndCourse;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    public RelativeLayout getRlVisit() {
        return rlVisit;
    }

    public ImageView getIvVisit() {
        return ivVisit;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    /**
     * MvpView hook: this view is its own root.
     */
    @Override
    public View getView() {
        return this;
    }

}
