/*
 * Tile with an image, a title, a kind text and a count text, built from its layout by the static
 * inflate methods. onFinishInflate resolves the four children once, and the getters expose them
 * for binding; getView returns the view itself.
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
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class PraiseSchoolMoreItemView extends ConstraintLayout implements MvpView {

    /**
     * Stored as image but looked up under the iv id and returned by getIv.
     */
    private CallalinImageView image;
    private TextView tvTitle;
    private TextView tvKind;
    private TextView tvNum;

    public PraiseSchoolMoreItemView(Context context) {
        super(context);
    }

    public PraiseSchoolMoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root element must be this class, or the cast throws.
     */
    public static PraiseSchoolMoreItemView inflate(ViewGroup parent) {
        return (PraiseSchoolMoreItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.praise_school_more_item);
    }

    public static PraiseSchoolMoreItemView inflate(Context context) {
        return (PraiseSchoolMoreItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.praise_school_more_item);
    }

    /**
     * Only XML inflation triggers this. A view made with a constructor keeps null fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        image = findViewById(R.id.iv);
        tvTitle = findViewById(R.id.tv_title);
        tvKind = findViewById(R.id.tv_kind);
        tvNum = findViewById(R.id.tv_num);
    }

    public CallalinImageView getIv() {
        return image;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvKind() {
        return tvKind;
    }

    public TextView getTvNum() {
        return tvNum;
    }

    @Override
    public View getView() {
        return this;
    }
}
