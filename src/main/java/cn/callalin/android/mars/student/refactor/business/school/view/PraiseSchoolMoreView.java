/*
 * Single text view, inflated from its own layout, that serves as its own MvpView. It has no
 * children, so initView does nothing, and this class sets no text or click handling on it.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class PraiseSchoolMoreView extends AppCompatTextView implements MvpView {

    public PraiseSchoolMoreView(Context context) {
        super(context);
    }

    public PraiseSchoolMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root element must be this class, or the cast throws ClassCastException.
     */
    public static PraiseSchoolMoreView inflate(ViewGroup parent) {
        return (PraiseSchoolMoreView) LayoutInflateUtils.inflateFromParent(parent, R.layout.praise_school_more);
    }

    public static PraiseSchoolMoreView inflate(Context context) {
        return (PraiseSchoolMoreView) LayoutInflateUtils.inflateFromContext(context, R.layout.praise_school_more);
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
