/*
 * Shows three ad images, one large and two small, in a white horizontal row. The caller sets adId
 * and then calls requestData off the main thread; it loads the ads synchronously, stores them in
 * adList and posts updateContent to the UI thread. shouldShow reports whether at least three ads
 * arrived, and visible fires the view statistic for every loaded ad.
 */
package com.solvino.qichebaojia.lib.app.partner.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.WorkerThread;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.List;

/**
 * 广告推广视图，展示一大两小三张广告图
 */
public class McbdSubjectDownPaymentLayout extends LinearLayout {

    /**
     * This ad id stays 0 unless setAdId is called before requestData.
     */
    private int adId;
    private ImageView ivLarge, ivSmall1, ivSmall2;
    /**
     * The list is written by requestData on the worker thread and read on the UI thread by
     * updateContent, visible and shouldShow.
     */
    private List<AdItemHandler> adList;

    public McbdSubjectDownPaymentLayout(Context context) {
        this(context, null);
    }

    public McbdSubjectDownPaymentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__subject_down_payment_layout, this, true);
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.HORIZONTAL);
        ivLarge = (ImageView) findViewById(R.id.tv_subject_down_payment_large);
        ivSmall1 = (ImageView) findViewById(R.id.tv_subject_down_payment_small_1);
        ivSmall2 = (ImageView) findViewById(R.id.tv_subject_down_payment_small_2);
    }

    /**
     * 使用 {@link WorkerThread} 注解符号声明这是一个需要在子线程调用的方法
     */
    @WorkerThread
    public void requestData() {
        // Any failure, including one in the load, is only printed. The UI update is then skipped,
        // and adList keeps its previous value if the load threw.
        try {
            AdOptions adOptions = new AdOptions.AdOptionsBuilder(adId).build();
            adList = AdManager.getInstance().loadAdResult(adOptions).getAdItemHandlers();

            UiThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    updateContent();
                }
            });
        } catch (Throwable exception) {
            exception.printStackTrace();
        }
    }

    public void visible() {
        // Before a load this does nothing. Afterwards it fires for every ad, including ones beyond
        // the three that are displayed.
        if (adList != null) {
            for (AdItemHandler adItem : adList) {
                adItem.fireViewStatistic();
            }
        }
    }

    public boolean shouldShow() {
        return adList != null && adList.size() >= 3;
    }


    private void updateContent() {
        // Only the first three ads are used, and any extra ones are ignored. With fewer than
        // three, for example two, all three images and their click handlers are cleared. An ad
        // without a first image keeps the old picture but still gets a click handler.
        if (adList != null && adList.size() >= 3) {

            final AdItemHandler adItemLarge = adList.get(0);
            if (adItemLarge.getFirstImage() != null) {
                ImageUtils.displayImage(ivLarge, adItemLarge.getFirstImage().getImage());
            }
            ivLarge.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adItemLarge.fireClickStatistic();
                }
            });

            final AdItemHandler adItemSmall1 = adList.get(1);
            if (adItemSmall1.getFirstImage() != null) {
                ImageUtils.displayImage(ivSmall1, adItemSmall1.getFirstImage().getImage());
            }
            ivSmall1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adItemSmall1.fireClickStatistic();
                }
            });

            final AdItemHandler adItemSmall2 = adList.get(2);
            if (adItemSmall2.getFirstImage() != null) {
                ImageUtils.displayImage(ivSmall2, adItemSmall2.getFirstImage().getImage());
            }
            ivSmall2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adItemSmall2.fireClickStatistic();
                }
            });
        } else {
            ivLarge.setImageDrawable(null);
            ivSmall1.setImageDrawable(null);
            ivSmall2.setImageDrawable(null);
            ivLarge.setOnClickListener(null);
            ivSmall1.setOnClickListener(null);
            ivSmall2.setOnClickListener(null);
        }
    }

}
