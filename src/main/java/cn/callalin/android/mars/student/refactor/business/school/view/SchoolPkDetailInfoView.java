/*
 * Wraps the school_pk_detail_info layout as a RelativeLayout with a title, two further TextViews
 * and a SchoolPkLineView, exposed to presenters through MvpView. A factory inflates the layout,
 * onFinishInflate caches the four children, and the getters return them.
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

public class SchoolPkDetailInfoView extends RelativeLayout implements MvpView {
    private TextView tvTitle;
    private TextView tv1;
    private TextView tv2;
    /**
     * Typed as SchoolPkLineView, so the view with id line must be of that type, or the assignment
     * in initView throws ClassCastException.
     */
    private SchoolPkLineView line;

    public SchoolPkDetailInfoView(Context context) {
        super(context);
    }

    public SchoolPkDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolPkDetailInfoView inflateFromGroup(ViewGroup parent) {
        return (SchoolPkDetailInfoView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_pk_detail_info);
    }

    public static SchoolPkDetailInfoView inflateFromContext(Context context) {
        return (SchoolPkDetailInfoView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_pk_detail_info);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The lookups are independent, so their order does not matter; any missing id leaves its field
     * null.
     */
    private void initView() {
        tv1 = findViewById(R.id.tv_1);
        tv2 = findViewById(R.id.tv_2);
        tvTitle = findViewById(R.id.tv_title);
        line = findViewById(R.id.line);
    }

    public TextView getTv1() {
        return tv1;
    }

    public TextView getTv2() {
        return tv2;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Returns the cached line view for callers to configure.
     */
    public SchoolPkLineView getLine() {
        return line;
    }

    @Override
    public View getView() {
        return this;
    }
}
