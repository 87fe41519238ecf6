/*
 * Binds the main_bottom_share_view layout, which has four button slots. Each slot is a
 * RelativeLayout container holding an image and a text. onFinishInflate runs initView to find all
 * twelve views by id. Callers reach the slots through the four container getters, which return the
 * views unchanged.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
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

/**
 * 主页底部四按钮分享view
 */
public class MainBottomShareView extends LinearLayout implements MvpView {

    private RelativeLayout secondButtonMask;
    private ImageView secondImage;
    private TextView secondButton;
    private RelativeLayout firstButtonMask;
    private ImageView firstImage;
    private TextView firstButton;
    private RelativeLayout thirdButtonMask;
    private ImageView thirdImage;
    private TextView thirdButton;
    private RelativeLayout fourthButtonMask;
    private ImageView fourthImage;
    private TextView fourthButton;

    public MainBottomShareView(Context context) {
        super(context);
    }

    public MainBottomShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root element of main_bottom_share_view to be this class, or a
     * ClassCastException is thrown.
     */
    public static MainBottomShareView inflateInParent(ViewGroup parent) {
        return (MainBottomShareView) LayoutInflateUtils.inflateChild(parent, R.layout.main_bottom_share_view);
    }

    public static MainBottomShareView inflateWithContext(Context context) {
        return (MainBottomShareView) LayoutInflateUtils.inflateFromContext(context, R.layout.main_bottom_share_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Slots are looked up second, first, third, fourth; the order has no effect because each
     * findViewById is independent. A missing id leaves that field null, and a wrong widget type
     * throws ClassCastException.
     */
    private void initView() {

        secondButtonMask = (RelativeLayout) findViewById(R.id.second_button_mask);
        secondImage = (ImageView) findViewById(R.id.second_image);
        secondButton = (TextView) findViewById(R.id.second_button);
        firstButtonMask = (RelativeLayout) findViewById(R.id.first_button_mask);
        firstImage = (ImageView) findViewById(R.id.first_image);
        firstButton = (TextView) findViewById(R.id.first_button);
        thirdButtonMask = (RelativeLayout) findViewById(R.id.third_button_mask);
        thirdImage = (ImageView) findViewById(R.id.third_image);
        thirdButton = (TextView) findViewById(R.id.third_button);
        fourthButtonMask = (RelativeLayout) findViewById(R.id.fourth_button_mask);
        fourthImage = (ImageView) findViewById(R.id.fourth_image);
        fourthButton = (TextView) findViewById(R.id.fourth_button);
    }

    /**
     * Returns the second slot's container as found, or null before inflation.
     */
    public RelativeLayout getSecondButtonMask() {
        return secondButtonMask;
    }

    public RelativeLayout getFirstButtonMask() {
        return firstButtonMask;
    }

    public RelativeLayout getThirdButtonMask() {
        return thirdButtonMask;
    }

    public RelativeLayout getFourthButtonMask() {
        return fourthButtonMask;
    }

    /**
     * Returns this layout itself as the MvpView's view.
     */
    @Override
    public View getView() {
        return this;
    }
}
