/*
 * Holds a titled grid section inflated from subject_bogus_grid_with_title. onFinishInflate looks
 * up the label, action button, grid, ad view, split line and label container once. The getters
 * expose them so callers can fill them and show or hide them. The view sets no data or listeners
 * itself.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.common.BogusGridView;

public class BogusGridWithTitleView extends LinearLayout implements MvpView {

    /**
     * All six fields stay null until onFinishInflate runs, so on a view built with a constructor
     * alone every getter returns null.
     */
    private AdView adView;
    private TextView btnAction;
    private View labelView;
    private BogusGridView bogusGridView;
    private View splitView;
    private TextView label;

    public BogusGridWithTitleView(Context context) {
        super(context);
    }

    public BogusGridWithTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BogusGridWithTitleView createInParent(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.subject_bogus_grid_with_title);
    }

    public static BogusGridWithTitleView createWithContext(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.subject_bogus_grid_with_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each cast throws ClassCastException if the layout gives the id a different widget type;
        // an id absent from the layout leaves its field null.
        label = (TextView) findViewById(R.id.label);
        btnAction = (TextView) findViewById(R.id.btn_action);
        bogusGridView = (BogusGridView) findViewById(R.id.bogus_grid_view);
        adView = (AdView) findViewById(R.id.ad_view);
        splitView = findViewById(R.id.split_view);
        labelView = findViewById(R.id.label_view);
    }

    public View getSplitView() {
        return splitView;
    }

    public View getLabelView() {
        return labelView;
    }

    public TextView getLabel() {
        return label;
    }

    public TextView getBtnAction() {
        return btnAction;
    }

    public BogusGridView getBogusGridView() {
        return bogusGridView;
    }

    public AdView getAdView() {
        return adView;
    }

    @Override
    public View getView() {
        return this;
    }
}
