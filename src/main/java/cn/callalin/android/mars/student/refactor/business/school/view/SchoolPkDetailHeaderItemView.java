/*
 * Wraps the school_pk_detail_header_item layout as a ConstraintLayout with a logo image, two
 * TextViews and two ImageViews, exposed through MvpView. A factory inflates it, onFinishInflate
 * caches the five children, and the getters return them. SchoolPkDetailHeaderView holds two of
 * these and resizes each logo through getLogo.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolPkDetailHeaderItemView extends ConstraintLayout implements MvpView {
    private CallalinImageView logo;
    private TextView tvSchoolName;
    private ImageView ivCancel;
    private TextView tvInquiry;
    private ImageView ivWinner;

    public SchoolPkDetailHeaderItemView(Context context) {
        super(context);
    }

    public SchoolPkDetailHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolPkDetailHeaderItemView inflateFromGroup(ViewGroup parent) {
        return (SchoolPkDetailHeaderItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_pk_detail_header_item);
    }

    /**
     * The cast throws ClassCastException unless the root of school_pk_detail_header_item is this
     * class.
     */
    public static SchoolPkDetailHeaderItemView inflateFromContext(Context context) {
        return (SchoolPkDetailHeaderItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_pk_detail_header_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The logo id must exist: SchoolPkDetailHeaderView reads getLogo().getLayoutParams() on each
     * item, which throws NullPointerException if logo is null.
     */
    private void initView() {
        logo = findViewById(R.id.logo);
        tvSchoolName = findViewById(R.id.tv_school_name);
        ivCancel = findViewById(R.id.iv_cancel);
        tvInquiry = findViewById(R.id.tv_inquiry);
        ivWinner = findViewById(R.id.iv_winner);
    }

    /**
     * Returns the cached logo; SchoolPkDetailHeaderView sets its width and height after inflation.
     */
    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public ImageView getIvCancel() {
        return ivCancel;
    }

    public TextView getTvInquiry() {
        return tvInquiry;
    }

    public ImageView getIvWinner() {
        return ivWinner;
    }

    @Override
    public View getView() {
        return this;
    }
}
