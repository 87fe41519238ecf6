/*
 * Header row view built from R.layout.base_driver_detail_title_text. It exposes the text view with
 * id old_driver and the view with id ask through getters, binding both by id once inflation
 * finishes.
 */
package com.zenranix.elrozo.android.base_drive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class BaseDriverDetailAskTitleView extends RelativeLayout implements MvpView {
    private TextView oldDriver;
    private View askButton;

    public BaseDriverDetailAskTitleView(Context context) {
        super(context);
    }

    public BaseDriverDetailAskTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both inflate overloads cast the inflated root, so the layout's root must be this class.
     */
    public static BaseDriverDetailAskTitleView inflate(ViewGroup parent) {
        return (BaseDriverDetailAskTitleView) LayoutInflateUtils.inflate(parent, R.layout.base_driver_detail_title_text);
    }

    public static BaseDriverDetailAskTitleView inflate(Context context) {
        return (BaseDriverDetailAskTitleView) LayoutInflateUtils.inflate(context, R.layout.base_driver_detail_title_text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * askButton is kept as a plain View, so the layout may use any widget for it. Both getters
     * return null until this has run.
     */
    private void initView() {
        oldDriver = (TextView) findViewById(R.id.old_driver);
        askButton = findViewById(R.id.ask);
    }

    public TextView getOldDriver() {
        return oldDriver;
    }

    public View getAskButton() {
        return askButton;
    }

    @Override
    public View getView() {
        return this;
    }
}
