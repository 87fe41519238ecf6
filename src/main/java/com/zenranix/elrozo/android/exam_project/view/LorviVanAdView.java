/*
 * Wraps an advert slot inflated from exam_project_ad and exposes its AdView and the divider view
 * above it. The static factories inflate the layout and cast its root to this class.
 * onFinishInflate then resolves the two children, so both getters return null until inflation has
 * finished.
 */
package com.zenranix.elrozo.android.exam_project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class LorviVanAdView extends LinearLayout implements MvpView {

    private AdView adView;

    private View topSplit;

    public LorviVanAdView(Context context) {
        super(context);
    }

    public LorviVanAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static LorviVanAdView inflateInParent(ViewGroup parent) {
        return (LorviVanAdView) LayoutInflateUtils.inflateFromParent(parent, R.layout.exam_project_ad);
    }

    public static LorviVanAdView inflate(Context context) {
        return (LorviVanAdView) LayoutInflateUtils.inflateFromContext(context, R.layout.exam_project_ad);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * The cast assumes the layout binds R.id.advert to an AdView. A missing id leaves the field
     * null rather than failing here.
     */
    private void init() {
        adView = (AdView) findViewById(R.id.advert);
        topSplit = findViewById(R.id.split_1);
    }

    public AdView getAdView() {
        return adView;
    }

    public View getTopSplit() {
        return topSplit;
    }

    @Override
    public View getView() {
        return this;
    }
}
