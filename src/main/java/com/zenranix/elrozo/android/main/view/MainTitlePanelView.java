/*
 * The main-screen title bar, inflated from main_title_panel, that implements both
 * ActivityTitleView and MvpView. onFinishInflate looks up ten children: a text icon, an ad icon,
 * the title, the city text and its arrow, a "more" button, a red dot, a sign button, a left icon
 * and a circular avatar. Callers then reach each child through its getter. None of these fields is
 * set unless the view comes from XML inflation, since onFinishInflate runs only then.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.ui.framework.activity.title.ActivityTitleView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class MainTitlePanelView extends RelativeLayout implements ActivityTitleView, MvpView {

    public MainTitlePanelView(Context context) {
        super(context);
    }

    public MainTitlePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs main_title_panel to have this class as its root element.
     */
    public static MainTitlePanelView inflate(ViewGroup parent) {
        return (MainTitlePanelView) LayoutInflateUtils.inflate(parent, R.layout.main_title_panel);
    }

    public static MainTitlePanelView inflate(Context context) {
        return (MainTitlePanelView) LayoutInflateUtils.inflate(context, R.layout.main_title_panel);
    }

    private TextView textIconView;

    private AdImageView adIconView;

    private TextView titleView;

    private TextView cityTextView;

    private ImageView mainTopMoreView;

    private ImageView redDotView;

    private ImageView cityArrowImageView;

    private ImageView signImageView;

    private View leftIconView;

    private CallalinCircleImageView avatarView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Every cast below needs the element with that id to be of the declared type; ad_icon, for
     * example, must be an AdImageView or inflation fails here.
     */
    private void initView() {
        textIconView = (TextView) findViewById(R.id.text_icon);
        adIconView = (AdImageView) findViewById(R.id.ad_icon);
        titleView = (TextView) findViewById(R.id.title_view);
        cityTextView = (TextView) findViewById(R.id.city_text);
        mainTopMoreView = (ImageView) findViewById(R.id.main_top_more);
        redDotView = (ImageView) findViewById(R.id.red_dot);
        cityArrowImageView = (ImageView) findViewById(R.id.arrow_image);
        signImageView = (ImageView) findViewById(R.id.sign_btn);
        // left_icon is kept as a plain View, so its layout element may be any view type.
        leftIconView = findViewById(R.id.left_icon);

        // The avatar is a CallalinCircleImageView and is exposed only through getAvatarView.
        avatarView = (CallalinCircleImageView) findViewById(R.id.main_top_avatar);
    }

    public CallalinCircleImageView getAvatarView(){
        return avatarView;
    }

    @Override
    public void setTitle(CharSequence title) {

    }

    @Override
    public void setTitle(int titleRes) {

    }

    @Override
    public void addLeftView(View view, ViewGroup.LayoutParams layoutParams) {

    }

    @Override
    public void addRightView(View view, ViewGroup.LayoutParams layoutParams) {

    }

    /**
     * Returns the panel itself, which serves both implemented interfaces.
     */
    @Override
    public View getView() {
        return this;
    }

    public AdImageView getAdIcon() {
        return adIconView;
    }

    public TextView getTextIcon() {
        return textIconView;
    }

    public View getLeftIcon() {
        return leftIconView;
    }

    public ImageView getMainTopMore() {
        return mainTopMoreView;
    }

    public ImageView getRedDot() {
        return redDotView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getCityTextView() {
        return cityTextView;
    }

    public ImageView getCityArrowImageView() {
        return cityArrowImageView;
    }

    public ImageView getSignView() {
        return signImageView;
    }
}
