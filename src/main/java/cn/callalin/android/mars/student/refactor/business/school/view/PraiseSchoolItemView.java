/*
 * School card with a logo, a name, a five-star rating widget, a score text and a multi-line tag
 * group. The static inflate methods build it from its layout, onFinishInflate looks up the five
 * children once, and the getters expose them so outside code can bind the data; getView returns
 * the view itself. It has the same children as PraiseSchoolDetailSchoolItemView, without the
 * inquiry text.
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

public class PraiseSchoolItemView extends FrameLayout implements MvpView {

    private CallalinImageView logo;
    private TextView tvSchoolName;
    private FiveYellowStarView fiveStarView;
    private TextView tvScore;
    private MultiLineTagsView tags;

    public PraiseSchoolItemView(Context context) {
        super(context);
    }

    public PraiseSchoolItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root element must be this class, or the cast throws ClassCastException.
     */
    public static PraiseSchoolItemView inflate(ViewGroup parent) {
        return (PraiseSchoolItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.praise_school_item);
    }

    public static PraiseSchoolItemView inflate(Context context) {
        return (PraiseSchoolItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.praise_school_item);
    }

    /**
     * Called only when the view comes from XML. A view made with a constructor leaves all five
     * fields null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * findViewById returns null for an id the layout lacks, so a wrong id surfaces later as a null
     * getter.
     */
    private void initView() {
        logo = findViewById(R.id.logo);
        tvSchoolName = findViewById(R.id.tv_school_name);
        fiveStarView = findViewById(R.id.five_star_view);
        tvScore = findViewById(R.id.tv_score);
        tags = findViewById(R.id.tags);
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

    @Override
    public View getView() {
        return this;
    }
}
