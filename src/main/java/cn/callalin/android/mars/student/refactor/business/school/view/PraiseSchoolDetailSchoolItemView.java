/*
 * School card with a logo, a name, a five-star rating widget, a score text, a multi-line tag group
 * and an inquiry text. The static inflate methods create it from its layout, onFinishInflate looks
 * up all six children once, and the getters expose them for outside binding; getView returns the
 * view itself. Apart from the extra inquiry text, its children match PraiseSchoolItemView.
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

public class PraiseSchoolDetailSchoolItemView extends FrameLayout implements MvpView {

    private CallalinImageView logo;
    private TextView tvSchoolName;
    private FiveYellowStarView fiveStarView;
    private TextView tvScore;
    private MultiLineTagsView tags;
    private TextView tvInquiry;

    public PraiseSchoolDetailSchoolItemView(Context context) {
        super(context);
    }

    public PraiseSchoolDetailSchoolItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root element must be this class, or the cast fails.
     */
    public static PraiseSchoolDetailSchoolItemView inflate(ViewGroup parent) {
        return (PraiseSchoolDetailSchoolItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.praise_school_detail_school_item);
    }

    public static PraiseSchoolDetailSchoolItemView inflate(Context context) {
        return (PraiseSchoolDetailSchoolItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.praise_school_detail_school_item);
    }

    /**
     * Runs only for XML inflation, and before any parent's onFinishInflate. A parent such as
     * PraiseSchoolDetailItemView can therefore use these getters from its own initView.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each id must exist in the layout. A missing one leaves its field, and so its getter, null.
     */
    private void initView() {
        logo = findViewById(R.id.logo);
        tvSchoolName = findViewById(R.id.tv_school_name);
        fiveStarView = findViewById(R.id.five_star_view);
        tvScore = findViewById(R.id.tv_score);
        tags = findViewById(R.id.tags);
        tvInquiry = findViewById(R.id.tv_inquiry);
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

    public MultiLineTagsView getTags() {
        return tags;
    }

    /**
     * This text is the one child the plain school card lacks. No listener or text is set on it in
     * this class.
     */
    public TextView getTvInquiry() {
        return tvInquiry;
    }

    @Override
    public View getView() {
        return this;
    }
}
