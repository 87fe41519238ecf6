/*
 * A percent-based layout, inflated from main_page_four_button_panel, that offers four button
 * slots. Each slot has a text label, an image, a red-point badge and an enclosing panel.
 * onFinishInflate looks up all sixteen children once the XML children exist, and the getters hand
 * them to callers. A panel built with the bare constructors never runs onFinishInflate, so every
 * getter then returns null; build it through the inflate helpers or from XML instead.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.common.RedPointView;

public class MainPageFourButtonPanelView extends PercentRelativeLayout implements MvpView {

    public MainPageFourButtonPanelView(Context context) {
        super(context);
    }

    public MainPageFourButtonPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast succeeds only when the root element of main_page_four_button_panel is this class;
     * any other root throws ClassCastException.
     */
    public static MainPageFourButtonPanelView inflate(ViewGroup parent) {
        return (MainPageFourButtonPanelView) LayoutInflateUtils.inflate(parent, R.layout.main_page_four_button_panel);
    }

    public static MainPageFourButtonPanelView inflate(Context context) {
        return (MainPageFourButtonPanelView) LayoutInflateUtils.inflate(context, R.layout.main_page_four_button_panel);
    }

    /**
     * The sixteen fields below form four groups (text, image, red point, panel), and the first to
     * fourth prefix ties one member of each group to the same slot.
     */
    private TextView firstButtonText;


    private TextView secondButtonText;


    private TextView thirdButtonText;


    private TextView fourthButtonText;


    private CallalinImageView firstImageView;


    private CallalinImageView secondImageView;


    private CallalinImageView thirdImageView;


    private CallalinImageView fourthImageView;



    private RedPointView firstRedPointView;


    private RedPointView secondRedPointView;


    private RedPointView thirdRedPointView;


    private RedPointView fourthRedPointView;



    private View firstPanel;


    private View secondPanel;


    private View thirdPanel;


    private View fourthPanel;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookup runs here rather than in the constructors because the children of an XML-inflated
        // view are attached only after the constructor returns.
        initView();
    }

    private void initView() {
        firstButtonText = (TextView) findViewById(R.id.first_button_text);
        secondButtonText = (TextView) findViewById(R.id.second_button_text);
        thirdButtonText = (TextView) findViewById(R.id.third_button_text);
        fourthButtonText = (TextView) findViewById(R.id.fourth_button_text);

        firstImageView = (CallalinImageView) findViewById(R.id.first_button_image);
        secondImageView = (CallalinImageView) findViewById(R.id.second_button_image);
        thirdImageView = (CallalinImageView) findViewById(R.id.third_button_image);
        fourthImageView = (CallalinImageView) findViewById(R.id.fourth_button_image);


        firstRedPointView = (RedPointView) findViewById(R.id.first_red_point);
        secondRedPointView = (RedPointView) findViewById(R.id.second_red_point);
        thirdRedPointView = (RedPointView) findViewById(R.id.third_red_point);
        fourthRedPointView = (RedPointView) findViewById(R.id.fourth_red_point);

        // The panel id is first_button while its label is first_button_text, so getFirstButton
        // returns the label and getFirst returns this enclosing view.
        firstPanel = findViewById(R.id.first_button);


        secondPanel = findViewById(R.id.second_button);
        thirdPanel = findViewById(R.id.third_button);
        fourthPanel = findViewById(R.id.fourth_button);

    }

    /**
     * Despite the name, this returns the slot's label TextView, not the slot's container; use
     * getFirst for the container.
     */
    public TextView getFirstButton() {
        return firstButtonText;
    }

    public TextView getSecondButton() {
        return secondButtonText;
    }

    public TextView getThirdButton() {
        return thirdButtonText;
    }

    public TextView getFourthButton() {
        return fourthButtonText;
    }

    public CallalinImageView getFirstImage() {
        return firstImageView;
    }

    public CallalinImageView getSecondImage() {
        return secondImageView;
    }

    public CallalinImageView getThirdImage() {
        return thirdImageView;
    }

    public CallalinImageView getFourthImage() {
        return fourthImageView;
    }

    /**
     * getFirst through getFourth return each slot's whole container rather than one of its
     * children.
     */
    public View getFirst() {
        return firstPanel;
    }

    public View getSecond() {
        return secondPanel;
    }

    public View getThird() {
        return thirdPanel;
    }

    public View getFourth() {
        return fourthPanel;
    }

    public RedPointView getFirstRedPointView() {
        return firstRedPointView;
    }

    public RedPointView getSecondRedPointView() {
        return secondRedPointView;
    }

    public RedPointView getThirdRedPointView() {
        return thirdRedPointView;
    }

    public RedPointView getFourthRedPointView() {
        return fourthRedPointView;
    }

    /**
     * Satisfies MvpView by returning the panel itself, so the MVP side deals with this instance
     * directly.
     */
    @Override
    public View getView() {
        return this;
    }
}
