/*
 * Inflated from naben_miji, it holds three click-target views found by id: shenqi_click_view,
 * xinshou_click_view and goodbye_click_view. Each getter returns one of these views so that
 * callers can attach their own handling. The lookups happen only in onFinishInflate, so all three
 * are null when the view is built in code.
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

public class NabenMijiView extends RelativeLayout implements MvpView {

    public NabenMijiView(Context context) {
        super(context);
    }

    public NabenMijiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs naben_miji to have this class as its root element.
     */
    public static NabenMijiView inflate(ViewGroup parent) {
        return (NabenMijiView) LayoutInflateUtils.inflate(parent, R.layout.naben_miji);
    }

    public static NabenMijiView inflate(Context context) {
        return (NabenMijiView) LayoutInflateUtils.inflate(context, R.layout.naben_miji);
    }

    private View shenqiClickView;

    private View xinshouClickView;

    private View goodbyeClickView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * These are kept as plain Views, so the layout may use any view type for each target.
     */
    private void initView() {
        shenqiClickView = findViewById(R.id.shenqi_click_view);
        xinshouClickView = findViewById(R.id.xinshou_click_view);
        goodbyeClickView = findViewById(R.id.goodbye_click_view);

    }

    public View getShenqiClickView() {
        return shenqiClickView;
    }

    public View getXinshouClickView() {
        return xinshouClickView;
    }

    public View getGoodbyeClickView() {
        return goodbyeClickView;
    }

    @Override
    public View getView() {
        return this;
    }
}
