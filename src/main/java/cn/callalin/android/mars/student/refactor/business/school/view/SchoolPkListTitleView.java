/*
 * A title row view inflated from school_pk_list_title; after inflation it looks up its divider
 * child, and getView hands the view itself to the presenter framework.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.ui.mvp.view.CommonDividerView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolPkListTitleView extends ConstraintLayout implements MvpView {

    /**
     * Assigned in initView and has no getter, so it stays internal to this view.
     */
    private CommonDividerView divider;

    public SchoolPkListTitleView(Context context) {
        super(context);
    }

    public SchoolPkListTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, so school_pk_list_title must have this class as its
     * root element.
     */
    public static SchoolPkListTitleView inflate(ViewGroup parent) {
        return (SchoolPkListTitleView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_pk_list_title);
    }

    public static SchoolPkListTitleView create(Context context) {
        return (SchoolPkListTitleView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_pk_list_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        divider = findViewById(R.id.divider);
    }


    @Override
    public View getView() {
        return this;
    }

}
