/*
 * A LinearLayout container, inflated from multi_button_panel_view, that keeps no references to its
 * children. onFinishInflate only calls the superclass, and getView returns the container itself
 * for MvpView, so callers work with its children through the LinearLayout API.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class MultiButtonPanelView extends LinearLayout implements MvpView {

    public MultiButtonPanelView(Context context) {
        super(context);
    }

    public MultiButtonPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs multi_button_panel_view to have this class as its root element, or inflation
     * throws ClassCastException.
     */
    public static MultiButtonPanelView inflate(ViewGroup parent) {
        return (MultiButtonPanelView) LayoutInflateUtils.inflate(parent, R.layout.multi_button_panel_view);
    }

    public static MultiButtonPanelView inflate(Context context) {
        return (MultiButtonPanelView) LayoutInflateUtils.inflate(context, R.layout.multi_button_panel_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    @Override
    public View getView() {
        return this;
    }
}
