/*
 * Provides the view shown at the end of the apply list, built entirely from its layout resource.
 * It caches no children because initView is empty. The view only inflates the layout and returns
 * itself from getView for the presenter.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ApplyListEndView extends FrameLayout implements MvpView {

    public ApplyListEndView(Context context) {
        super(context);
    }

    public ApplyListEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both inflate methods cast the result, so the layout's root must be this class.
     */
    public static ApplyListEndView inflateFromParent(ViewGroup parent) {
        return (ApplyListEndView) LayoutInflateUtils.inflateFromParent(parent, R.layout.mars_student__apply_list_end_view);
    }

    public static ApplyListEndView inflateFromContext(Context context) {
        return (ApplyListEndView) LayoutInflateUtils.inflateFromContext(context,R.layout.mars_student__apply_list_end_view);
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
