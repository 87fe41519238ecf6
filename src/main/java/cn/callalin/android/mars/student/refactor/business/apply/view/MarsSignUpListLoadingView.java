/*
 * Wraps the mars__sign_up_list_loading layout as a LinearLayout MVP view that keeps no child
 * references. The class only supplies inflation and getView.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class MarsSignUpListLoadingView extends LinearLayout implements MvpView {

    public MarsSignUpListLoadingView(Context context) {
        super(context);
    }

    public MarsSignUpListLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of mars__sign_up_list_loading to be this class.
     */
    public static MarsSignUpListLoadingView inflate(ViewGroup parent) {
        return (MarsSignUpListLoadingView) LayoutInflateUtils.inflateFromParent(parent, R.layout.mars__sign_up_list_loading);
    }

    public static MarsSignUpListLoadingView inflate(Context context) {
        return (MarsSignUpListLoadingView) LayoutInflateUtils.inflateFromContext(context, R.layout.mars__sign_up_list_loading);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Empty: no child is looked up, so the call from onFinishInflate does nothing beyond the super
     * call.
     */
    private void initView() {
    }

    @Override
    public View getView() {
        return this;
    }

}
