/*
 * Wraps the kemu_23_loading layout as an MvpView. It keeps no child references and adds no
 * behaviour beyond inflating and returning itself.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class Kemu23LoadingView extends RelativeLayout implements MvpView {

    public Kemu23LoadingView(Context context) {
        super(context);
    }

    public Kemu23LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Kemu23LoadingView inflateInParent(ViewGroup parent) {
        return (Kemu23LoadingView) LayoutInflateUtils.inflateChild(parent, R.layout.kemu_23_loading);
    }

    public static Kemu23LoadingView inflateWithContext(Context context) {
        return (Kemu23LoadingView) LayoutInflateUtils.inflateFromContext(context, R.layout.kemu_23_loading);
    }

    /**
     * Only calls super: no children are looked up, so nothing here depends on inflation having
     * finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public View getView() {
        return this;
    }
}
