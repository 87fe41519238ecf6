/*
 * Row view inflated from associate_inquiry_school_item. Once inflation finishes, it looks up its
 * eight child views by id and hands them out through getters so a presenter can fill them. It
 * implements MvpView by returning itself, so a presenter binds to this instance directly.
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

public class AssociateInquirySchoolItemView extends ConstraintLayout implements MvpView {
    public AssociateInquirySchoolItemView(Context context) {
        super(context);
    }

    public AssociateInquirySchoolItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast succeeds only if the layout's root element is this class; otherwise it throws a
     * ClassCastException. Whether the result is attached to parent depends on LayoutInflateUtils.
     */
    public static AssociateInquirySchoolItemView inflate(ViewGroup parent) {
        return (AssociateInquirySchoolItemView) LayoutInflateUtils.inflateInParent(parent,R.layout.associate_inquiry_school_item);
    }

    /**
     * Same layout inflated from a context alone, with no parent to take layout parameters from.
     */
    public static AssociateInquirySchoolItemView inflate(Context context) {
        return (AssociateInquirySchoolItemView) LayoutInflateUtils.inflateWithContext(context,R.layout.associate_inquiry_school_item);
    }

    /**
     * The child fields below are set only by initView, so they stay null until inflation has
     * finished.
     */
    private CallalinImageView logo;
    private TextView tvSchoolName;
    private ImageView authenticate;
    private TextView tvScore;
    private TextView tvPrice;
    private TextView tvCourse;
    private TextView tvSelect;
    private View divider;

    /**
     * Runs after the XML children exist, so the ids can be found here. An instance created with a
     * constructor in code never gets this call, and all its getters return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * findViewById takes each view's type from the field it is assigned to. An id missing from the
     * layout leaves the field null, and a view of another type throws a ClassCastException.
     */
    private void initView(){
        logo =  findViewById(R.id.logo);
        tvSchoolName =  findViewById(R.id.tv_school_name);
        authenticate =  findViewById(R.id.authenticate);
        tvScore =  findViewById(R.id.tv_score);
        tvPrice =  findViewById(R.id.tv_price);
        tvCourse =  findViewById(R.id.tv_course);
        tvSelect =  findViewById(R.id.tv_select);
        divider =  findViewById(R.id.divider);
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public ImageView getAuthenticate() {
        return authenticate;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvCourse() {
        return tvCourse;
    }

    public TextView getTvSelect() {
        return tvSelect;
    }

    public View getDivider() {
        return divider;
    }

    /**
     * Returns the layout itself as the MVP view.
     */
    @Override
    public View getView() {
        return this;
    }
}
