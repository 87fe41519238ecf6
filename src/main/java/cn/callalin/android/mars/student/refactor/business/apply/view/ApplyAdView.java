/*
 * Shows an ad slot that loads itself as soon as its layout is inflated and hides itself when
 * loading fails. The ad id travels through the static advertId, so a factory stores it before
 * inflating; inflation then runs onFinishInflate, initView and loadAd. loadAd builds options with
 * an image filter and asks AdManager to fill a new AdView, which goes into adContainer on success.
 * The owner forwards lifecycle calls through resume, pause and onDestroy.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.List;

import jiakaokeyi.app.good.R;

public class ApplyAdView extends LinearLayout implements MvpView {

    // 广告id
    private static int advertId;
    /**
     * Exclusive bounds on width divided by height for ad images.
     */
    private static final float minRatio = 3.3f;
    private static final float maxRatio = 4.725f;

    private FrameLayout adContainer;
    private AdView adView;
    /**
     * The filter reads this field each time it runs, not when loadAd builds it; the default true
     * means images are ratio-checked.
     */
    private boolean needToCheckRatio = true;

    public ApplyAdView(Context context) {
        super(context);
    }

    public ApplyAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * advertId is static and shared by every instance, and loadAd reads it during inflation, so it
     * is set before the inflate call.
     */
    public static ApplyAdView inflateFromParent(ViewGroup parent, int advId) {
        advertId = advId;
        return (ApplyAdView) LayoutInflateUtils.inflate(parent, R.layout.mars_student__apply_explore_ad_view);
    }

    public static ApplyAdView inflateFromContext(Context context, int advId) {
        advertId = advId;
        return (ApplyAdView) LayoutInflateUtils.inflateWithContext(context, R.layout.mars_student__apply_explore_ad_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        adContainer = (FrameLayout) findViewById(R.id.apply_explore_ad);
        loadAd();
    }

    /**
     * adView is only assigned in loadAd, which is why this method, pause and onDestroy check for
     * null.
     */
    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void loadAd() {
        AdOptions.AdOptionsBuilder builder = new AdOptions.AdOptionsBuilder(advertId);
        builder.setItemFilter(new AdOptions.ItemFilter() {
            @Override
            public boolean accept(AdItem adItem) throws Exception {
                // Items with no images are rejected; otherwise every image needs a nonzero width
                // and height and an accepted ratio.
                if (!CollectionUtils.isEmpty(adItem.getAllImages())) {
                    // false as soon as an image with a ratio out of range is found
                    for (AdItemImages image : adItem.getAllImages()) {
                        if (image.getHeight() == 0 || image.getWidth() == 0) {
                            return false;
                        }
                        if (!isRatioAccepted(image.getWidth(), image.getHeight())) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        builder.setWidth(400);
        adView = new AdView(getContext());
        adView.setForeverLoop(true);
        // The listener decides visibility: success shows this view with the new AdView inside, and
        // an error hides the whole view.
        AdManager.getInstance().showAdInView(adView, builder.build(), new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                setVisibility(VISIBLE);
                // Clearing first leaves the container holding only the new AdView.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                setVisibility(GONE);
            }

            @Override
            public void onLeaveApp() {

            }

            @Override
            public void onAdDismiss() {

            }
        });
    }

    private boolean isRatioAccepted(int width, int height) {
        return needToCheckRatio ? isRatioInRange(width, height) : true;
    }

    /**
     * The float multiply keeps the fraction: 1000x250 gives 4.0 and passes, while 330x100 gives
     * exactly 3.3 and fails because both bounds are exclusive. A zero height yields Infinity or
     * NaN, and both fail the test.
     */
    public static boolean isRatioInRange(int imageWidth, int imageHeight) {
        float ratio = 1.0F * imageWidth / imageHeight;
        return ratio > minRatio && ratio < maxRatio;
    }

    public void setNeedToCheckRatio(boolean needToCheckRatio) {
        this.needToCheckRatio = needToCheckRatio;
    }

    @Override
    public View getView() {
        return this;
    }

    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
