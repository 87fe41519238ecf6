/*
 * Binds main_page_collect_four_button_view: four button slots, each a RelativeLayout container
 * with a text and a CallalinImageView. After inflation from XML, onFinishInflate runs initView,
 * which finds all twelve children by id in one pass. A getter for each child returns it to a
 * caller that fills the text and image. Until that inflation finishes every getter returns null. A
 * view built with the Context constructor alone never runs initView.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * 四按钮布局
 */
public class MainPageCollectFourButtonView extends LinearLayout implements MvpView {
    /**
     * Each slot has a container, a text and a CallalinImageView. The fields are declared starting at
     * second, while initView binds them first to fourth; only the id decides which view a field
     * gets.
     */
    private android.widget.RelativeLayout secondButton;
    private android.widget.TextView secondButtonText;
    private cn.callalin.android.image.view.CallalinImageView secondButtonImage;
    private android.widget.RelativeLayout thirdButton;
    private android.widget.TextView thirdButtonText;
    private cn.callalin.android.image.view.CallalinImageView thirdButtonImage;
    private android.widget.RelativeLayout fourthButton;
    private android.widget.TextView fourthButtonText;
    private cn.callalin.android.image.view.CallalinImageView fourthButtonImage;
    private android.widget.RelativeLayout firstButton;
    private android.widget.TextView firstButtonText;
    private cn.callalin.android.image.view.CallalinImageView firstButtonImage;

    public MainPageCollectFourButtonView(Context context) {
        super(context);
    }

    public MainPageCollectFourButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root element of main_page_collect_four_button_view to be this class; a
     * different root throws ClassCastException.
     */
    public static MainPageCollectFourButtonView inflateInParent(ViewGroup parent) {
        return (MainPageCollectFourButtonView) LayoutInflateUtils.inflateChild(parent, R.layout.main_page_collect_four_button_view);
    }

    public static MainPageCollectFourButtonView inflateWithContext(Context context) {
        return (MainPageCollectFourButtonView) LayoutInflateUtils.inflateFromContext(context, R.layout.main_page_collect_four_button_view);
    }

    /**
     * Android calls this after the XML children are attached. super goes first, and then initView
     * can find them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each of the twelve lookups searches this view's whole subtree, so the ids must be distinct
     * within the layout; with a repeated id, findViewById returns the first match it finds. A
     * missing id leaves its field null, and the cast passes that null through. A widget of another
     * type throws ClassCastException.
     */
    private void initView() {
        firstButton = (RelativeLayout) findViewById(R.id.first_button);
        firstButtonText = (TextView) findViewById(R.id.first_button_text);
        firstButtonImage = (CallalinImageView) findViewById(R.id.first_button_image);
        secondButton = (RelativeLayout) findViewById(R.id.second_button);
        secondButtonText = (TextView) findViewById(R.id.second_button_text);
        secondButtonImage = (CallalinImageView) findViewById(R.id.second_button_image);
        thirdButton = (RelativeLayout) findViewById(R.id.third_button);
        thirdButtonText = (TextView) findViewById(R.id.third_button_text);
        thirdButtonImage = (CallalinImageView) findViewById(R.id.third_button_image);
        fourthButton = (RelativeLayout) findViewById(R.id.fourth_button);
        fourthButtonText = (TextView) findViewById(R.id.fourth_button_text);
        fourthButtonImage = (CallalinImageView) findViewById(R.id.fourth_button_image);
    }

    /**
     * Getters return the bound views as they are, grouped by slot: container, then text, then
     * image.
     */
    public RelativeLayout getFirstButton() {
        return firstButton;
    }

    public TextView getFirstButtonText() {
        return firstButtonText;
    }

    public CallalinImageView getFirstButtonImage() {
        return firstButtonImage;
    }

    public RelativeLayout getSecondButton() {
        return secondButton;
    }

    public TextView getSecondButtonText() {
        return secondButtonText;
    }

    public CallalinImageView getSecondButtonImage() {
        return secondButtonImage;
    }

    public RelativeLayout getThirdButton() {
        return thirdButton;
    }

    public TextView getThirdButtonText() {
        return thirdButtonText;
    }

    public CallalinImageView getThirdButtonImage() {
        return thirdButtonImage;
    }

    public RelativeLayout getFourthButton() {
        return fourthButton;
    }

    public TextView getFourthButtonText() {
        return fourthButtonText;
    }

    public CallalinImageView getFourthButtonImage() {
        return fourthButtonImage;
    }

    /**
     * Returns this layout itself, so MvpView callers work with this view directly.
     */
    @Override
    public View getView() {
        return this;
    }
}
