package com.solvino.qichebaojia.lib.app.quotation.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

/**
 * 报价页悬浮广告控件
 */
public class QuotationFloatAdLayout extends FrameLayout implements View.OnClickListener {

    private ImageView adImage;
    private TextView adLabel;
    private Handler handler;

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            animateHide();
        }
    };
    private AdItemHandler adItemHandler;

    public QuotationFloatAdLayout(Context context) {
        this(context, null);
    }

    public QuotationFloatAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        handler = new Handler();
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__quotation_float_ad_layout, this);
        adImage = (ImageView) findViewById(R.id.iv_quotation_float_ad);
        adLabel = (TextView) findViewById(R.id.tv_quotation_float_ad_label);
        adImage.setOnClickListener(this);
    }

    /**
     * 设置广告对象，同时触发广告和统计的显示
     */
    public void setAdItem(final AdItemHandler handler) {
        // firstSet is read before the field is overwritten. Only a load whose handler replaced
        // null expands; later loads open collapsed. hasNotAd() clears the field, so the next ad
        // after a missing one expands again.
        final boolean firstSet = this.adItemHandler == null;
        this.adItemHandler = handler;
        if (handler != null && handler.getFirstImage() != null && !TextUtils.isEmpty(handler.getFirstImage().getImage())) {
            adLabel.setText(handler.getLabel());
            adLabel.setVisibility(TextUtils.isEmpty(handler.getLabel()) ? View.INVISIBLE : View.VISIBLE);
            // No image load is started for a finished activity. The label has already been
            // updated, but visibility stays as it was.
            if (!McbdUtils.isActivityFinished(getContext())) {
                Glide.with(adImage)
                        .load(handler.getFirstImage().getImage())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                hasNotAd();
                                // Returning false leaves Glide's default failure handling in place
                                // after the view is hidden.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (adItemHandler == null) {
                                    return false;
                                }
                                // 必须在加载成功之后才来设置Visibility为Visible
                                setVisibility(View.VISIBLE);
                                // The view event fires only after the image has actually loaded.
                                // It reads the field, so it uses the handler current at callback
                                // time.
                                adItemHandler.fireViewEvent();
                                if (firstSet) {
                                    // 第一次设置广告的时候执行展开操作，之后的都是折叠
                                    show();
                                } else {
                                    hide();
                                }
                                return false;
                            }
                        }).into(adImage);
            }
        } else {
            hasNotAd();
        }
    }

    public void hasNotAd() {
        adItemHandler = null;
        adLabel.setText(null);
        adImage.setImageDrawable(null);
        setVisibility(View.GONE);
    }

    /**
     * 获取广告对象
     */
    public AdItemHandler getAdItemHandler() {
        return adItemHandler;
    }

    /**
     * 立马折叠广告控件
     */
    public void hide() {
        // This moves the view left by half its width, so half stays on screen. For example, a
        // width of 201 gives -100 because of integer division.
        setTranslationX(-getMeasuredWidth() / 2);
    }

    /**
     * 立马展开广告控件（无动画），然后安排自动收起
     */
    public void show() {
        setTranslationX(0);
        autoHide();
    }

    /**
     * 以动画方式展开广告控件
     */
    public void animateShow() {
        animate().translationX(0).start();
        autoHide();
    }

    /**
     * 经过一定时间后，收起广告控件
     */
    public void autoHide() {
        // The delay is 3000 ms. Each call queues another collapse, and earlier ones stay queued
        // until they run or the view is detached.
        handler.postDelayed(hideRunnable, 3 * 1000);
    }

    /**
     * 以动画形式收起广告控件
     */
    public void animateHide() {
        animate().translationX(-getMeasuredWidth() / 2).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null && hideRunnable != null) {
            // This drops a pending collapse so it cannot animate a view that is no longer
            // attached.
            handler.removeCallbacks(hideRunnable);
        }
    }

    @Override
    public void onClick(View v) {
        // Any offset to the right of the half-collapsed position counts as expanded, so the click
        // is reported. A fully collapsed view expands instead, and that click is not reported.
        if (getTranslationX() > -getMeasuredWidth() / 2) {
            if (adItemHandler != null) {
                adItemHandler.fireClickStatistic();
            }
        } else {
            animateShow();
        }
    }
}
