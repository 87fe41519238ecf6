/*
 * Ad slot that requests an ad for a static advert id as soon as its layout finishes inflating. It
 * accepts only items whose images all have a 15:2 width-to-height ratio and places the loaded
 * AdView into its container. On load the view becomes visible; on error it is hidden. Callers
 * forward lifecycle events through resumeAd, pauseAd and onDestroy.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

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

public class MyCoachItemAdView extends LinearLayout implements MvpView {

    /**
     * Evaluates to 7.5, the width-to-height ratio that matchesRatio compares against.
     */
    private static final float AD_RATIO = 15 / 2F;

    /**
     * Static, so every instance shares it: each factory call overwrites it, and any later loadAd
     * on any instance uses the most recent id.
     */
    private static int advertId;

    private FrameLayout adContainer;
    private AdView adView;

    public MyCoachItemAdView(Context context) {
        super(context);
    }

    public MyCoachItemAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyCoachItemAdView createFromParent(ViewGroup parent, int advertId) {
        // Must be assigned before inflating, because inflation calls onFinishInflate, which calls
        // loadAd, which reads advertId.
        MyCoachItemAdView.advertId = advertId;
        return (MyCoachItemAdView) LayoutInflateUtils.inflateFromParent(parent, R.layout.my_coach_item_ad);
    }

    public static MyCoachItemAdView createFromContext(Context context, int advertId) {
        MyCoachItemAdView.advertId = advertId;
        return (MyCoachItemAdView) LayoutInflateUtils.inflateFromContext(context, R.layout.my_coach_item_ad);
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

    public void resumeAd() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void pauseAd() {
        if (adView != null) {
            adView.pause();
        }
    }

    // 加载广告
    public void loadAd() {
        AdOptions.AdOptionsBuilder builder = new AdOptions.AdOptionsBuilder(advertId);
        builder.setAdFilter(new AdOptions.AdFilter() {
            @Override
            public boolean accept(AdItem item) throws Exception {
                // Items with no images are rejected, as is any item holding an image of zero width
                // or height; the zero check also keeps matchesRatio from dividing by zero.
                if (!CollectionUtils.isEmpty(item.getAllImages())) {
                    for (AdItemImages itemImages : item.getAllImages()) {
                        int height = itemImages.getHeight(), width = itemImages.getWidth();
                        if (height == 0 || width == 0) {
                            return false;
                        }
                        // 出现比例不符的图片
                        if (!matchesRatio(itemImages.getWidth(), itemImages.getHeight())) {
                            return false;

                        }
                    }
                    // Items whose images all match the ratio are accepted.
                    return true;
                }
                return false;
            }
        });
        builder.setTimeout(400);
        adView = new AdView(getContext());
        adView.setForeverLoop(true);
        AdManager.getInstance().showAdInView(adView, builder.build(), new AdListener() {

            @Override
            public void onAdLoaded(List<AdItemHandler> itemHandlers) {
                setVisibility(VISIBLE);
                // Clearing first keeps a single AdView in the container when loadAd runs again and
                // creates a new one.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onLeaveApp() {
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                // GONE removes the view from layout; a later successful load sets it VISIBLE
                // again.
                setVisibility(GONE);
            }
        });
    }

    private boolean matchesRatio(int width, int height) {
        float ratio = 1F * width / height;
        // Exact float comparison: 750x100 gives 7.5 and matches, while 750x101 gives about 7.43
        // and fails.
        return ratio == AD_RATIO;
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
