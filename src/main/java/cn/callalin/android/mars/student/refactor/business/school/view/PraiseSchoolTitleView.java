/*
 * LinearLayout section built from its own layout that serves as its own MvpView. It keeps no child
 * references, so initView is empty and everything it shows comes from the layout.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class PraiseSchoolTitleView extends LinearLayout implements MvpView {

    public PraiseSchoolTitleView(Context context) {
        super(context);
    }

    public PraiseSchoolTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root element must be this class, or the cast throws ClassCastException.
     */
    public static PraiseSchoolTitleView inflate(ViewGroup parent) {
        return (PraiseSchoolTitleView) LayoutInflateUtils.inflateFromParent(parent, R.layout.praise_school_title);
    }

    public static PraiseSchoolTitleView inflate(Context context) {
        return (PraiseSchoolTitleView) LayoutInflateUtils.inflateFromContext(context, R.layout.praise_school_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {

    }

    @Override
    public View getView() {
        return this;
    }
}
