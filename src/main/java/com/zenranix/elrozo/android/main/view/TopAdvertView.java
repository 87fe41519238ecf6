/*
 * Extends the ad SDK's AdView with a banner page indicator and a loadAd entry point. loadAd builds
 * options for a position and asks AdManager to fill this view in a forever loop. The SDK's
 * callbacks go through a wrapper that shows this view on a successful load, hides it on error, and
 * forwards each event to an optional caller listener.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.view.indicator.BannerAdIndicator;

import com.zenranix.elrozo.android.utils.AdOptionsProvider;

import java.util.List;

public class TopAdvertView extends AdView {

    public TopAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopAdvertView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TopAdvertView(Context context) {
        super(context);
        init();
    }

    /**
     * Each of the three constructors calls this, so the indicator is set however the view is
     * created.
     */
    private void init() {
        this.setBannerAdIndicator(new BannerAdIndicator());
    }

    /**
     * duration goes to setAdItemScrollDurationMs, so it is in milliseconds. adListener may be
     * null, and every forwarding callback checks for that before calling it.
     */
    public void loadAd(int adPosition, int duration, AdListener adListener) {
        AdOptions options = AdOptionsProvider.Companion.getDefault().createAdOptions(adPosition);
        options.setStyle(AdOptions.Style.IMAGE_TEXT);
        options.setEnableBlurBackground(true);
        options.setAdItemScrollDurationMs(duration);
        setForeverLoop(true);
        AdManager.getInstance().showAdInView(this, options, new AdListener() {
            @Override
            public void onAdDismiss() {
                if (adListener != null) {
                    adListener.onAdDismiss();
                }
            }

            @Override
            public void onLeaveApp() {
                if (adListener != null) {
                    adListener.onLeaveApp();
                }
            }

            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlerList) {
                TopAdvertView.this.setVisibility(View.VISIBLE);
                if (adListener != null) {
                    adListener.onAdLoaded(adItemHandlerList);
                }
            }

            @Override
            public void onReceiveError(Throwable e) {
                // Hidden with GONE before the caller hears of the error, so a failed ad takes no
                // layout space. A later successful load makes the view visible again.
                TopAdvertView.this.setVisibility(View.GONE);
                if (adListener != null) {
                    adListener.onReceiveError(e);
                }
            }
        });
    }

    /**
     * Both short overloads use a 400 ms item scroll duration. This one passes no listener, so only
     * the visibility changes react to results.
     */
    public void loadAd(int adPosition) {
        loadAd(adPosition, 400, null);
    }

    public void loadAd(int adPosition, AdListener adListener) {
        loadAd(adPosition, 400, adListener);
    }
}
