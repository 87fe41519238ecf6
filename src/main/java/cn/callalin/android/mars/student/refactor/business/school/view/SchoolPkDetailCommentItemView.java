/*
 * Wraps the school_pk_detail_comment_item layout as a LinearLayout with two TextViews, exposed
 * through MvpView. A factory inflates it, onFinishInflate caches both children, and getTv1 and
 * getTv2 return them.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolPkDetailCommentItemView extends LinearLayout implements MvpView {
    private TextView tv1;
    private TextView tv2;

    public SchoolPkDetailCommentItemView(Context context) {
        super(context);
    }

    public SchoolPkDetailCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolPkDetailCommentItemView inflateFromGroup(ViewGroup parent) {
        return (SchoolPkDetailCommentItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_pk_detail_comment_item);
    }

    /**
     * Inflates without a parent from the given Context; the cast throws ClassCastException unless
     * the layout's root is this class.
     */
    public static SchoolPkDetailCommentItemView inflateFromContext(Context context) {
        return (SchoolPkDetailCommentItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_pk_detail_comment_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Only onFinishInflate calls this, so the fields stay null for a view built by a constructor
     * without inflation.
     */
    private void initView() {
        tv1 = findViewById(R.id.tv_1);
        tv2 = findViewById(R.id.tv_2);
    }

    public TextView getTv1() {
        return tv1;
    }

    public TextView getTv2() {
        return tv2;
    }

    /**
     * Returns this view itself, so the MvpView side works with the whole row.
     */
    @Override
    public View getView() {
        return this;
    }
}
