/*
 * A banner slot above the practice question panel whose height is always forced to 100/640 of the
 * screen width. After inflation it caches its child views. loadAd then creates an AdView and a
 * listener whose callbacks switch the wrapper between the ad and a fallback top image with a close
 * button, and report each change to AdVisibilityManager. The listener is only built here and
 * exposed through getAdListener. Nothing in this class registers it, so callers must hand it to
 * whatever loads the ad before any of this switching can happen.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import practice.AccessControl;

import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.sdk.advert.ad.AdEventListener;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.ad.common.CloseType;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.manager.AdVisibilityManager;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class PracticeTopAdView extends FrameLayout implements MvpView {

    private FrameLayout questionPanelAdWrapper;
    private ImageView questionPanelTopImage;
    private ImageView closeImage;
    private AdView adView;
    private View frameView;
    private AdListener adListener;
    private View adCloseShowMask;
    private View adDialogClose;
    private View adDialogVip;
    private View adBorder;

    public PracticeTopAdView(Context context) {
        super(context);
    }

    public PracticeTopAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PracticeTopAdView inflateInParent(ViewGroup parent) {
        return (PracticeTopAdView) LayoutInflateUtils.inflate(parent, R.layout.practice_top_ad);
    }

    public static PracticeTopAdView inflateWithContext(Context context) {
        return (PracticeTopAdView) LayoutInflateUtils.inflateByContext(context, R.layout.practice_top_ad);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Must run before loadAd, since loadAd adds to questionPanelAdWrapper. The ids come from
     * practice_top_ad, and any id the layout lacks leaves its field null.
     */
    private void initView() {
        questionPanelAdWrapper = (FrameLayout) findViewById(R.id.question_panel_ad_wrapper);
        questionPanelTopImage = (ImageView) findViewById(R.id.question_panel_top_image);
        closeImage = (ImageView) findViewById(R.id.question_panel_close_image);
        frameView = findViewById(R.id.frame_view);
        adCloseShowMask = findViewById(R.id.ad_close_vip_mask);
        adDialogClose = findViewById(R.id.ad_dialog_close);
        adDialogVip = findViewById(R.id.ad_dialog_vip);
        adBorder = findViewById(R.id.question_panel_ad_border);
    }

    /**
     * Only the first call builds anything; later calls return without changing anything.
     */
    public void loadAd() {
        if (adView == null) {
            adView = new AdView(getContext());
            adView.setBackgroundColor(0xfff5f5f5);
            // Kept hidden until onAdLoaded, so a load that fails never shows the grey placeholder.
            adView.setVisibility(GONE);
            adListener = new AdEventListener() {

                @Override
                public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                    // On success the ad, its frame and its border are shown, and the fallback
                    // image and close button are hidden.
                    questionPanelAdWrapper.setVisibility(VISIBLE);
                    questionPanelTopImage.setVisibility(GONE);
                    closeImage.setVisibility(GONE);
                    frameView.setVisibility(VISIBLE);
                    adView.setVisibility(VISIBLE);
                    adBorder.setVisibility(VISIBLE);
                    AdVisibilityManager.getInstance().notifyAdShow();
                }

                @Override
                public void onReceiveError(Throwable throwable) {
                    // On error the wrapper stays visible but shows the fallback image and close
                    // button instead of the ad. AdVisibilityManager is still sent notifyAdShow,
                    // just as on success.
                    questionPanelTopImage.setVisibility(VISIBLE);
                    questionPanelAdWrapper.setVisibility(VISIBLE);
                    closeImage.setVisibility(VISIBLE);
                    frameView.setVisibility(GONE);
                    adView.setVisibility(GONE);
                    adBorder.setVisibility(GONE);
                    AdVisibilityManager.getInstance().notifyAdShow();
                }

                @Override
                public void onAdDismiss() {

                }

                @Override
                public void onClose(CloseType closeType) {
                    // Only a user's click on close hides the wrapper, calls AccessControl.suppress
                    // and sends notifyDismiss. Every other close type leaves the view unchanged.
                    if (closeType == CloseType.CLICK_CLOSE) {
                        questionPanelAdWrapper.setVisibility(GONE);
                        AccessControl.suppress();
                        AdVisibilityManager.getInstance().notifyDismiss();
                    }
                }

                @Override
                public void onLeaveApp() {

                }
            };
            // Index 0 places the ad beneath the wrapper's other children, because FrameLayout
            // draws later children over earlier ones.
            questionPanelAdWrapper.addView(adView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Whatever height the parent offers is replaced by an exact getAdHeight. The width spec is
        // passed on as given.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(getAdHeight(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public View getView() {
        return this;
    }

    public FrameLayout getQuestionPanelAdWrapper() {
        return questionPanelAdWrapper;
    }

    public ImageView getQuestionPanelTopImage() {
        return questionPanelTopImage;
    }

    public ImageView getCloseImage() {
        return closeImage;
    }

    /**
     * Null until loadAd first runs; getAdListener is also null until then.
     */
    @Nullable
    public AdView getTopAdView() {
        return adView;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public View getFrameView() {
        return frameView;
    }

    /**
     * Rounds width × 100 / 640 to the nearest pixel. For a 1080 px screen: 168.75 + 0.5 = 169.25,
     * cast to 169. For a 720 px screen the result is 113.
     */
    public static int getAdHeight() {
        return (int) (100F * getAdWidth() / 640 + 0.5);
    }

    public static int getAdWidth() {
        return CloseUtils.getDisplayMetrics().widthPixels;
    }

    public View getAdCloseShowMask() {
        return adCloseShowMask;
    }

    public View getAdDialogClose() {
        return adDialogClose;
    }

    public View getAdDialogBtnVip() {
        return adDialogVip;
    }

    public View getAdBorder() {
        return adBorder;
    }
}
