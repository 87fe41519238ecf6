/*
 * Placeholder row for the empty-data case, inflated from R.layout.error_list_empty_view. The
 * layout's root must be this class for the cast in the factory methods to succeed, and the inner
 * empty_view is looked up once inflation finishes.
 */
package com.zenranix.elrozo.android.my_error.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ErrorListEmptyView  extends LinearLayout implements MvpView{

    private LinearLayout emptyView;

    public ErrorListEmptyView(Context context) {
        super(context);
    }

    public ErrorListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ErrorListEmptyView inflateFromParent(ViewGroup parent){
        return (ErrorListEmptyView) LayoutInflateUtils.inflateIntoParent(parent, R.layout.error_list_empty_view);
    }

    public static ErrorListEmptyView inflateFromContext(Context context){
        return (ErrorListEmptyView) LayoutInflateUtils.inflateWithContext(context, R.layout.error_list_empty_view);
    }

    /**
     * Android calls this only after XML inflation, so a view made with the plain constructor in
     * code never has emptyView set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView(){
        emptyView = (LinearLayout)findViewById(R.id.empty_view);
    }

    @Override
    public View getView() {
        return this;
    }
}
