/*
 * Course list row inflated from course_list_item. Once inflated, it looks up its title, content,
 * sign-up, line, favourable and two price text views, plus the price container, by id. It exposes
 * them through getters so a presenter can fill the row. As an MvpView it returns itself.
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
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CourseListItemView extends RelativeLayout implements MvpView {
    public CourseListItemView(Context context) {
        super(context);
    }

    public CourseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast holds only when course_list_item's root is this class; any other root throws a
     * ClassCastException. LayoutInflateUtils decides whether the row is attached to parent.
     */
    public static CourseListItemView inflate(ViewGroup parent) {
        return (CourseListItemView) LayoutInflateUtils.inflateInParent(parent,R.layout.course_list_item);
    }

    /**
     * Inflates the same row from a context with no parent.
     */
    public static CourseListItemView inflate(Context context) {
        return (CourseListItemView) LayoutInflateUtils.inflateWithContext(context,R.layout.course_list_item);
    }

    /**
     * Every field here is assigned only in initView and stays null until then.
     */
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvSignUp;
    private View line;
    private FrameLayout flSignUp;
    private TextView tvFavourable;
    private TextView tvOriginPrice;
    private TextView tvNewPrice;
    private LinearLayout llPrice;

    /**
     * Invoked after the layout's children are inflated, so the ids resolve. A row made with a
     * constructor in code is never passed through here, and all its getters return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Lookups infer their types from the fields. An id missing from course_list_item leaves that
     * field null, and a child of another type throws a ClassCastException.
     */
    private void initView(){
        tvTitle =  findViewById(R.id.tv_title);
        tvContent =  findViewById(R.id.tv_content);
        tvSignUp =  findViewById(R.id.tv_sign_up);
        line =  findViewById(R.id.line);
        flSignUp =  findViewById(R.id.fl_sign_up);
        tvFavourable =  findViewById(R.id.tv_favourable);
        tvOriginPrice =  findViewById(R.id.tv_origin_price);
        tvNewPrice =  findViewById(R.id.tv_new_price);
        llPrice =  findViewById(R.id.ll_price);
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

    public View getLine() {
        return line;
    }

    public FrameLayout getFlSignUp() {
        return flSignUp;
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

    /**
     * The row itself is handed to presenters as the MVP view.
     */
    @Override
    public View getView() {
        return this;
    }
}
