/*
 * Wraps the elrozo_main_wx_service layout as an MvpView. Either static inflate method builds it
 * through LayoutInflateUtils, Android then calls onFinishInflate, which looks up the ll child
 * once, and callers read that child through getLl.
 */
package com.zenranix.elrozo.android.main.wx_service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * Root view of the elrozo_main_wx_service layout. That layout's root element must be this class,
 * or the casts in both inflate methods throw ClassCastException.
 */
public class ElrozoMainWxServiceView extends LinearLayout implements MvpView {
    /**
     * Set only in initView, so it is null until inflation finishes, or if the layout has no ll id.
     */
    private View ll;
    public ElrozoMainWxServiceView(Context context) {
      super(context);
    }

    public ElrozoMainWxServiceView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
    }

    public static ElrozoMainWxServiceView inflate(ViewGroup viewGroup) {
      return (ElrozoMainWxServiceView) LayoutInflateUtils.inflate(viewGroup, R.layout.elrozo_main_wx_service);
    }

    public static ElrozoMainWxServiceView inflate(Context context) {
      return (ElrozoMainWxServiceView) LayoutInflateUtils.inflate(context, R.layout.elrozo_main_wx_service);
    }

    @Override
    protected void onFinishInflate() {
      super.onFinishInflate();
      initView();
    }

    /**
     * Runs once per inflation, from onFinishInflate; ll is kept as a plain View with no cast, so
     * any view type under the ll id is accepted.
     */
    private void initView() {
        ll = findViewById(R.id.ll);
    }

    public View getLl() {
        return ll;
    }

    @Override
    public View getView() {
        return this;
    }
}
