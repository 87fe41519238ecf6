/*
 * Header view for the pass-rate analysis screen, inflated from
 * fragment_analyse_pass_rate_header_view, that hands its children out through getters. After
 * inflation, onFinishInflate binds the title mask, back button, bottom mask, description text, arc
 * ProgressView and rate text, and tints the back icon white. Callers then fill these views. The
 * layout's root must be this class, because both factories cast the inflated view to it.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class AnalysePassRateHeaderView extends RelativeLayout implements MvpView {

    private RelativeLayout titleMask;
    private ImageView btnBack;
    private LinearLayout bottomMask;
    private TextView passRateDesc;
    private ProgressView progressView;
    private TextView passRate;

    public AnalysePassRateHeaderView(Context context) {
        super(context);
    }

    public AnalysePassRateHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * inflate needs a parent ViewGroup and newInstance needs only a Context; both use the same
     * layout and cast.
     */
    public static AnalysePassRateHeaderView inflate(ViewGroup parent) {
        return (AnalysePassRateHeaderView) LayoutInflateUtils.inflateFromParent(parent, R.layout.fragment_analyse_pass_rate_header_view);
    }

    public static AnalysePassRateHeaderView newInstance(Context context) {
        return (AnalysePassRateHeaderView) LayoutInflateUtils.inflateFromContext(context, R.layout.fragment_analyse_pass_rate_header_view);
    }

    /**
     * Runs only when the view comes from XML. An instance built with a constructor alone never
     * binds its children, so every getter on it returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        titleMask = (RelativeLayout) this.findViewById(R.id.title_mask);
        btnBack = (ImageView) this.findViewById(R.id.btn_back);
        bottomMask = (LinearLayout) this.findViewById(R.id.bottom_mask);
        passRateDesc = (TextView) this.findViewById(R.id.pass_rate_desc);
        progressView = (ProgressView) this.findViewById(R.id.progress_view);
        passRate = (TextView) this.findViewById(R.id.pass_rate);

        // The single-colour filter turns every opaque pixel of the back icon white, whatever
        // colours the drawable has.
        btnBack.setColorFilter(Color.WHITE);
    }

    public RelativeLayout getTitleMask() {
        return titleMask;
    }

    public ImageView getBtnBack() {
        return btnBack;
    }

    public LinearLayout getBottomMask() {
        return bottomMask;
    }

    public TextView getPassRateDesc() {
        return passRateDesc;
    }

    public ProgressView getProgressView() {
        return progressView;
    }

    public TextView getPassRate() {
        return passRate;
    }

    /**
     * Returns the view itself, so MvpView callers can add it to a hierarchy.
     */
    @Override
    public View getView() {
        return this;
    }
}
