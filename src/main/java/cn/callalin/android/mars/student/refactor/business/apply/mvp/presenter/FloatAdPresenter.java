/*
 * Drives two ads on the apply screen: a floating image ad with a top button that animates it, and
 * an ad hosted in a fragment whose load failure falls back to a sign-up check dialog. The
 * constructor captures the floating ad view, the top button and the dialog helper once.
 * showFloatAd then wires the button, hides the ad view and requests the ad, showing the view only
 * when items arrive. Dismissing the floating ad hides it again and records the closure in
 * PreferenceStore.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import app.promo.AdTopButtonAnimator;
import app.prefs.PreferenceStore;
import cn.callalin.android.mars.student.refactor.business.apply.dialog.GuideDialogHelper;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FragmentApplyView;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.core.utils.CollectionUtils;

import java.util.List;

/**
 * 悬浮广告与页面广告
 */
public class FloatAdPresenter {

    /**
     * Each value is the constructor argument to AdOptionsBuilder, this one for the floating ad and
     * the next for the fragment ad.
     */
    private static final int FLOAT_AD_HEIGHT = 125;
    private static final int FRAGMENT_AD_HEIGHT = 168;

    private AdView floatAdView;
    private Button adTopButton;
    private GuideDialogHelper applyDialog;

    public FloatAdPresenter(FragmentApplyView view, GuideDialogHelper applyDialog) {
        this.floatAdView = view.getFloatAdView();
        this.applyDialog = applyDialog;
        this.adTopButton = view.getAdTopButton();
    }

    public void showFloatAd() {
        loadFloatAd();
    }

    private void loadFloatAd() {
        // One animator serves both the button's click handler and the load callback, so the
        // refresh on click and the scheduled show after loading go through the same object.
        final AdTopButtonAnimator animator = new AdTopButtonAnimator();

        adTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animator.refresh(floatAdView, adTopButton);
            }
        });

        AdOptions.AdOptionsBuilder adOptionsBuilder = new AdOptions.AdOptionsBuilder(FLOAT_AD_HEIGHT).setStyle(AdOptions.Style.FLOAT_IMAGE);

        // The view is hidden before the request so nothing shows while loading; onReceiveError
        // does nothing, so a failed load leaves it hidden.
        floatAdView.setVisibility(View.GONE);
        AdManager.getInstance().showAdInView(floatAdView, adOptionsBuilder.build(), new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                // An empty result keeps the view hidden and schedules no show.
                if (CollectionUtils.isNotEmpty(adItemHandlers)) {
                    floatAdView.setVisibility(View.VISIBLE);
                    animator.scheduleShow(floatAdView, adTopButton);
                }
            }

            @Override
            public void onReceiveError(Throwable e) {
            }

            @Override
            public void onAdDismiss() {
                floatAdView.setVisibility(View.GONE);
                // Runs after the view is hidden, so the closure is recorded only for an ad the
                // user actually dismissed.
                PreferenceStore.setApplyAdvertClosed();
            }

            @Override
            public void onLeaveApp() {

            }
        });
    }

    public void loadFragmentAd(Fragment fragment) {
        AdOptions.AdOptionsBuilder adOptionsBuilder = new AdOptions.AdOptionsBuilder(FRAGMENT_AD_HEIGHT);
        AdManager.getInstance().createFragmentAdView(fragment, adOptionsBuilder.build(), new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> list) {

            }

            @Override
            public void onReceiveError(Throwable throwable) {
                // A failed fragment ad is replaced by the sign-up check dialog; a successful load
                // needs no extra handling here.
                applyDialog.showSignUpCheck();
            }

            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onLeaveApp() {

            }
        });
    }

}
