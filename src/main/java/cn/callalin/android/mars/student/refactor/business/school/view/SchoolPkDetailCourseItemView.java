/*
 * Wraps the school_pk_detail_course_item layout as a RelativeLayout with the TextViews tv1, tv2,
 * tv1Price and tv2Price and a divider View, exposed through MvpView. A factory inflates it,
 * onFinishInflate caches the five children, and the getters return them.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolPkDetailCourseItemView extends RelativeLayout implements MvpView {
    private TextView tv1;
    private TextView tv1Price;
    private TextView tv2Price;
    private TextView tv2;
    private View divider;

    public SchoolPkDetailCourseItemView(Context context) {
        super(context);
    }

    public SchoolPkDetailCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Throws ClassCastException if the inflated root is not this class.
     */
    public static SchoolPkDetailCourseItemView inflateFromGroup(ViewGroup parent) {
        return (SchoolPkDetailCourseItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_pk_detail_course_item);
    }

    public static SchoolPkDetailCourseItemView inflateFromContext(Context context) {
        return (SchoolPkDetailCourseItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_pk_detail_course_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The lookup order has no effect. Each id is resolved on its own, and a missing one leaves its
     * field null.
     */
    private void initView() {
        tv1 = findViewById(R.id.tv_1);
        tv1Price = findViewById(R.id.tv_1_price);
        tv2Price = findViewById(R.id.tv_2_price);
        tv2 = findViewById(R.id.tv_2);
        divider = findViewById(R.id.divider);
    }

    public TextView getTv1() {
        return tv1;
    }

    public TextView getTv1Price() {
        return tv1Price;
    }

    public TextView getTv2Price() {
        return tv2Price;
    }

    public TextView getTv2() {
        return tv2;
    }

    /**
     * Returned as a plain View; callers that need a subtype must cast it.
     */
    public View getDivider() {
        return divider;
    }

    /**
     * Returns this object, so the presenter works with the whole row.
     */
    @Override
    public View getView() {
        return this;
    }
}
