/*
 * Shows an ad image in a floating panel that rests shifted right by half its width and can slide
 * fully in. setAdItem stores the ad, fills the label and loads the first image with Glide. Once
 * the image arrives, the panel is made visible, a view statistic is fired, and the panel is
 * measured and parked at half its width. The slide-in runs automatically only while a McbdUtils
 * flag allows it, and the panel hides again 3 seconds later. Taps on the parked image slide it
 * back in; taps while it is further in fire the click statistic.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

/**
 * 车款详情页浮层，集成了广告加载，
 */
public class SerialCarDetailAdLayout extends FrameLayout implements View.OnClickListener {

    private ImageView adImage;
    private TextView adLabel;
    private AdItemHandler adItemHandler;
    private Handler handler;

    public SerialCarDetailAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SerialCarDetailAdLayout(Context context) {
        this(context, null);
    }

    private void init() {
        handler = new Handler();
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__serial_car_detail_ad_layout, this);
        adImage = (ImageView) findViewById(R.id.iv_serial_car_detail_ad);
        adLabel = (TextView) findViewById(R.id.tv_serial_car_detail_ad_label);
        adImage.setOnClickListener(this);
    }

    public void setAdItem(AdItemHandler adItemHandler) {
        // The handler is stored even when the early return below skips loading, so
        // getAdItemHandler reflects the last call.
        this.adItemHandler = adItemHandler;
        if (adItemHandler == null || adItemHandler.getFirstImage() == null
                || TextUtils.isEmpty(adItemHandler.getFirstImage().getImage())) {
            return;
        }
        adLabel.setText(adItemHandler.getLabel());
        adLabel.setVisibility(TextUtils.isEmpty(adItemHandler.getLabel()) ? INVISIBLE : VISIBLE);
        // Skips the image request when the hosting activity is finished.
        if (!McbdUtils.isActivityFinished(getContext())) {
            Glide.with(getContext()).load(adItemHandler.getFirstImage().getImage()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    adImage.setImageDrawable(resource);
                    setVisibility(VISIBLE);
                    if (SerialCarDetailAdLayout.this.adItemHandler != null) {
                        SerialCarDetailAdLayout.this.adItemHandler.fireViewStatistic();
                    }
                    // Measuring with UNSPECIFIED gives getMeasuredWidth a value before hide uses
                    // it, even before any layout pass.
                    int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    measure(measureSpec, measureSpec);
                    // Starts parked at translationX of half the measured width; for example, a
                    // panel 300 px wide is shifted 150 px.
                    hide();

                    // 第一次仅显示一次出滑动效果
                    if (McbdUtils.isAnimateSerialCarFloatAd()) {
                        // Clearing the flag before animating means the automatic slide-in happens
                        // only once.
                        McbdUtils.setAnimateSerialCarFloatAd(false);
                        animateShow();
                    }
                }
            });
        }
    }

    public AdItemHandler getAdItemHandler() {
        return adItemHandler;
    }

    public void hide() {
        setTranslationX(getMeasuredWidth() / 2);
    }

    public void animateShow() {
        animate().translationX(0).start();
        autoHide();
    }

    public void autoHide() {
        // Slides the panel back out 3000 ms later; onDetachedFromWindow cancels a pending run.
        handler.postDelayed(hideRunnable, 3000);
    }

    public void animateHide() {
        animate().translationX(getMeasuredWidth() / 2).start();
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            animateHide();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    @Override
    public void onClick(View v) {
        // A translation below half the width means the panel is at least partly slid in, so the
        // tap counts as an ad click. At the parked position, the tap only slides the panel in.
        if (getTranslationX() < getMeasuredWidth() / 2) {
            if (adItemHandler != null) {
                adItemHandler.fireClickStatistic();
            }
        } else {
            animateShow();
        }
    }
}
