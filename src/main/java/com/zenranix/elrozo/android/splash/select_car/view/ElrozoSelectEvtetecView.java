/*
 * Inflates R.layout.elrozo__select_evtetec into itself, then binds a back button, a title and two
 * image-with-caption pairs so a presenter can fill and wire them through the getters. The static
 * factories run the inflation, and Android then calls onFinishInflate, which runs initView to
 * resolve each child once by id. The getters return null until that has happened, and getView
 * hands the presenter this same layout as its root.
 */
package com.zenranix.elrozo.android.splash.select_car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ElrozoSelectEvtetecView extends LinearLayout implements MvpView {
    private ImageView backBtn;
    private TextView titleText;
    private ImageView firstImageView;
    private TextView firstImageText;
    private ImageView secondImageView;
    private TextView secondImageText;

    public ElrozoSelectEvtetecView(Context context) {
        super(context);
    }

    public ElrozoSelectEvtetecView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast assumes the layout's root element is this class; any other root fails here with
     * ClassCastException.
     */
    public static ElrozoSelectEvtetecView createFromParent(ViewGroup parent) {
        return (ElrozoSelectEvtetecView) LayoutInflateUtils.inflateWithParent(parent, R.layout.elrozo__select_evtetec);
    }

    public static ElrozoSelectEvtetecView createFromContext(Context context) {
        return (ElrozoSelectEvtetecView) LayoutInflateUtils.inflateWithContext(context, R.layout.elrozo__select_evtetec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup returns null when the id is absent from the inflated tree, so a renamed id shows
     * up later as a NullPointerException in whoever calls the matching getter.
     */
    private void initView() {
        backBtn = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_text);
        firstImageView = findViewById(R.id.first_image);
        firstImageText = findViewById(R.id.first_image_text);
        secondImageView = findViewById(R.id.second_image);
        secondImageText = findViewById(R.id.second_image_text);
    }

    public ImageView getBackBtn() {
        return backBtn;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public ImageView getFirstImage() {
        return firstImageView;
    }

    public TextView getFirstImageText() {
        return firstImageText;
    }

    public ImageView getSecondImage() {
        return secondImageView;
    }

    public TextView getSecondImageText() {
        return secondImageText;
    }

    @Override
    public View getView() {
        return this;
    }
}
