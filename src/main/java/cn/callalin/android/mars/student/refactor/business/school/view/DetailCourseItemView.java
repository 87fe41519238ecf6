/*
 * Course row for the school detail page, inflated from detail_course_item. It looks up its title,
 * content, sign-up, festival image, favourable, origin and new price views, and the price and
 * title containers. SchoolDetailCoursePresenter inflates one per course against its layout, adds
 * it, and passes it to a DetailCoursePresenter that fills these children through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.festival.view.FestivalImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class DetailCourseItemView extends RelativeLayout implements MvpView {
    public DetailCourseItemView(Context context) {
        super(context);
    }

    public DetailCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Used by SchoolDetailCoursePresenter, which calls addView on the result itself afterwards.
     * The cast requires detail_course_item's root to be this class; otherwise it throws a
     * ClassCastException.
     */
    public static DetailCourseItemView inflate(ViewGroup parent) {
        return (DetailCourseItemView) LayoutInflateUtils.inflateInParent(parent,R.layout.detail_course_item);
    }

    /**
     * Inflates the same row from a context when no parent view is available.
     */
    public static DetailCourseItemView inflate(Context context) {
        return (DetailCourseItemView) LayoutInflateUtils.inflateWithContext(context,R.layout.detail_course_item);
    }

    /**
     * Each field is set only in initView and is null until inflation has finished.
     */
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvSignUp;
    private FrameLayout flSignUp;
    private FestivalImageView ivFestival;
    private TextView tvFavourable;
    private TextView tvOriginPrice;
    private TextView tvNewPrice;
    private LinearLayout llPrice;
    private LinearLayout llTitle;

    /**
     * Runs once the XML children are inflated, so the lookups can succeed. A row constructed in
     * code is never inflated, so this never runs and all getters return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * findViewById returns null for an id not in detail_course_item. A child whose type differs
     * from its field throws a ClassCastException at assignment.
     */
    private void initView(){
        tvTitle =  findViewById(R.id.tv_title);
        tvContent =  findViewById(R.id.tv_content);
        tvSignUp =  findViewById(R.id.tv_sign_up);
        flSignUp =  findViewById(R.id.fl_sign_up);
        ivFestival =  findViewById(R.id.iv_festival);
        tvFavourable =  findViewById(R.id.tv_favourable);
        tvOriginPrice =  findViewById(R.id.tv_origin_price);
        tvNewPrice =  findViewById(R.id.tv_new_price);
        llPrice =  findViewById(R.id.ll_price);
        llTitle =  findViewById(R.id.ll_title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvSignUp() {
        return tvSignUp;
    }

    public FrameLayout getFlSignUp() {
        return flSignUp;
    }

    public FestivalImageView getIvFestival() {
        return ivFestival;
    }

    public TextView getTvFavourable() {
        return tvFavourable;
    }

    public TextView getTvOriginPrice() {
        return tvOriginPrice;
    }

    public TextView getTvNewPrice() {
        return tvNewPrice;
    }

    public LinearLayout getLlPrice() {
        return llPrice;
    }

    public LinearLayout getLlTitle() {
        return llTitle;
    }

    /**
     * The row itself is the view the course presenter works on.
     */
    @Override
    public View getView() {
        return this;
    }
}
