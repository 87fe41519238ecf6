/*
 * Binds the ten children of the fullest knowledge layout to fields once inflation ends and hands
 * out each one through its own getter, while getView returns the layout itself. Callers must get
 * the instance from a static inflate method or from XML before using any getter. The nested
 * KnowledgeGeneralTitleView arrives already filled, because children finish inflating before their
 * parent.
 */
package com.zenranix.elrozo.android.practice.knowledge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * Fullest knowledge view. It adds a CallalinImageView, a SeekBar, a guide icon and two style masks
 * to the shared title, icon, summary and practice button.
 */
public class KnowledgeGeneralView extends RelativeLayout implements MvpView {

    private KnowledgeGeneralTitleView titleMask;
    private CallalinImageView imgGif;
    private ImageView icon;
    private TextView knowledgeSummary;
    private TextView btnPractice;
    private ImageView iconGuide;
    /**
     * Both style masks are declared as plain Views, so any view type in the layout satisfies the
     * lookup, and callers can use only View-level operations such as visibility or listeners
     * without a cast.
     */
    private View styleSmoothTypeMask;
    private View styleClickTypeMask;
    private SeekBar seekBar;
    private View summaryMask;

    public KnowledgeGeneralView(Context context) {
        super(context);
    }

    public KnowledgeGeneralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static KnowledgeGeneralView inflate(ViewGroup parent) {
        // Both overloads load fragment_knowledge_general and cast the result, which works only
        // when that layout's root element is this class; otherwise ClassCastException is thrown.
        return (KnowledgeGeneralView) LayoutInflateUtils.inflateFromParent(parent, R.layout.fragment_knowledge_general);
    }

    public static KnowledgeGeneralView inflate(Context context) {
        return (KnowledgeGeneralView) LayoutInflateUtils.inflateFromContext(context, R.layout.fragment_knowledge_general);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        titleMask = (KnowledgeGeneralTitleView) findViewById(R.id.title_mask);
        imgGif = (CallalinImageView) findViewById(R.id.img_gif);
        // Lookup order does not matter: each findViewById call searches the subtree on its own,
        // and no field depends on another.
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        icon = (ImageView) findViewById(R.id.icon);
        knowledgeSummary = (TextView) findViewById(R.id.knowledge_summary);
        btnPractice = (TextView) findViewById(R.id.btn_practice);
        iconGuide = (ImageView) findViewById(R.id.icon_guide);
        styleSmoothTypeMask = findViewById(R.id.style_smooth_type_mask);
        styleClickTypeMask = findViewById(R.id.style_click_type_mask);
        summaryMask = findViewById(R.id.summary_mask);
    }

    @Override
    public View getView() {
        return this;
    }

    public KnowledgeGeneralTitleView getTitleMask() {
        return titleMask;
    }

    public CallalinImageView getImgGif() {
        return imgGif;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getKnowledgeSummary() {
        return knowledgeSummary;
    }

    public TextView getBtnPractice() {
        return btnPractice;
    }

    public ImageView getIconGuide() {
        return iconGuide;
    }

    /**
     * Returns the view under style_smooth_type_mask, so "one" in this getter's name maps to the
     * smooth-type mask.
     */
    public View getStyleOneMask() {
        return styleSmoothTypeMask;
    }

    /**
     * Returns the view under style_click_type_mask, so getStyleTwoMask pairs with the click-type
     * mask.
     */
    public View getStyleTwoMask() {
        return styleClickTypeMask;
    }

    public View getSummaryMask() {
        return summaryMask;
    }
}
