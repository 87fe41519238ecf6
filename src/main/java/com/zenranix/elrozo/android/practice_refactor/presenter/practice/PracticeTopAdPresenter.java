/*
 * Runs the top ad panel on a practice or exam question page. refreshAd either hides the panel or
 * shows an ad in it, choosing the slot and options by isExam. For the practice slot it installs a
 * close interceptor that can route a close through a confirm dialog or a mask instead. The
 * constructor wires the close, dialog-close and VIP buttons. Every close path that ends in closeAd
 * hides the wrapper, calls AccessControl.suppress and notifies AdVisibilityManager. The antiAd
 * flag, set at construction or by disableAd, keeps refreshAd on its hide branch. onThemeChanged
 * recolours the panel unless AccessControl reports it suppressed.
 */
package com.zenranix.elrozo.android.practice_refactor.presenter.practice;

import android.support.v4.app.FragmentManager;
import android.view.View;

import listener.ThemeChangeListener;
import kotlin.jvm.functions.Function0;
import app.practice.question.PracticeLayoutStyleFactory;
import app.practice.settings.ThemeManager;
import app.briromex.PaidVipManager;
import app.zalvavo.PaidZalvaVoRemoteUtils;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.common.AdItemCloseInterceptor;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.practice_refactor.data.practice.PracticeColors;
import com.zenranix.elrozo.android.practice_refactor.manager.AdVisibilityManager;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeTopAdView;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import dialog.result.PracticeAdCloseDialog;
import kotlin.Unit;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import practice.AccessControl;

import org.jetbrains.annotations.NotNull;

public class PracticeTopAdPresenter implements ThemeChangeListener {
    /**
     * Slot id for practice mode, also passed to the close dialog and to the VIP light advert, even
     * in exam mode.
     */
    private static final int PRACTICE_AD_ID = 219;
    /**
     * Slot id used only on the exam branch of refreshAd.
     */
    private static final int EXAM_AD_ID = 80;
    private boolean isExam;
    /**
     * When true, refreshAd only hides the wrapper and never loads an ad; disableAd can switch it
     * on later.
     */
    private boolean antiAd;
    private PracticeTopAdView practiceTopAdView;

    public PracticeTopAdPresenter(final PracticeTopAdView view, boolean isExam, boolean antiAd) {
        this.practiceTopAdView = view;
        this.isExam = isExam;
        this.antiAd = antiAd;

        view.getCloseImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no current activity there is nowhere to host the dialog, so the ad is
                // closed directly.
                CallalinActivity activity = (CallalinActivity) CallalinConfig.getCurrentActivity();
                if (activity == null) {
                    closeAd();
                } else {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    // A null handler makes the dialog's close callback fall back to closeAd rather
                    // than firing the SDK handler.
                    showAdDialog(supportFragmentManager, null);
                }
            }
        });

        view.getAdDialogClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
                ElrozoUtils.onEvent("做题页_219浮层关闭");
            }
        });
        view.getAdDialogBtnVip().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaidVipManager.getInstance().showLightAdvert(view.getContext(),
                        String.valueOf(PRACTICE_AD_ID));

            }
        });
        if (antiAd) {
            view.getQuestionPanelAdWrapper().setVisibility(View.GONE);
        }
        // Applies the current theme once at construction, since onThemeChanged otherwise runs only
        // when the theme changes.
        onThemeChanged(ThemeManager.getInstance().getThemeStyle());
    }

    public void refreshAd(boolean startTime) {

        // Hides the panel when AccessControl refuses, whatever the mode, or when antiAd is set.
        // Either way it reports the dismissal to AdVisibilityManager.
        if (!AccessControl.canAccess(startTime, isExam) || antiAd) {
            practiceTopAdView.getQuestionPanelAdWrapper().setVisibility(View.GONE);
            AdVisibilityManager.getInstance().notifyDismiss();
        } else {
            if (isExam) {
                // In exam mode the wrapper is kept hidden while the exam slot is still shown in
                // the top ad view, with exam mode and cd set and no listener. The dismissal is
                // then reported as on the hide branch.
                practiceTopAdView.getQuestionPanelAdWrapper().setVisibility(View.GONE);
                practiceTopAdView.loadAd();
                AdOptions adOptions = AdOptionsProvider.Companion.getInstance()
                        .createAdOptions(EXAM_AD_ID);
                adOptions.setExamMode(true);
                adOptions.setCd(true);
                AdManager.getInstance().showAdInView(practiceTopAdView.getTopAdView(), adOptions, null);
                AdVisibilityManager.getInstance().notifyDismiss();
            } else {
                practiceTopAdView.loadAd();
                AdOptions adOptions = AdOptionsProvider.Companion.getInstance()
                        .createAdOptions(PRACTICE_AD_ID);
                adOptions.setStyle(AdOptions.Style.IMAGE_TEXT);
                adOptions.setRebuildWhenCache(false);
                adOptions.setEnableBlurBackground(true);
                adOptions.setAdItemCloseInterceptor(new AdItemCloseInterceptor() {
                    @Override
                    public boolean interceptClose(AdItemHandler state, boolean closeByUser) {
                        ElrozoUtils.onEvent("做题页_219关广告");
                        CallalinActivity activity = (CallalinActivity) CallalinConfig.getCurrentActivity();
                        if (activity == null
                                || closeByUser
                                || SolraTixManager.getInstance().getSolraTix() != SolraTix.XIAO_CHE) {
                            return false;
                        }
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        showAdDialog(supportFragmentManager, state);
                        return true;
                    }
                });
                AdManager.getInstance().showAdInView(practiceTopAdView.getTopAdView(), adOptions, practiceTopAdView.getAdListener());
            }
        }
    }

    private void showAdDialog(@NotNull FragmentManager fragmentManager, final AdItemHandler adItemHandler) {
        // From the interceptor this branch always holds the XIAO_CHE condition, so there the
        // result depends only on isAdPopupEnabled: when enabled only the mask appears, otherwise
        // the dialog does.
        if (SolraTixManager.getInstance().getSolraTix() == SolraTix.XIAO_CHE
                && PaidZalvaVoRemoteUtils.INSTANCE.isAdPopupEnabled()) {
            practiceTopAdView.getAdCloseShowMask().setVisibility(View.VISIBLE);
        } else {
            PracticeAdCloseDialog.Companion.show(practiceTopAdView.getContext(), fragmentManager,
                    PRACTICE_AD_ID,
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // With an SDK handler the close goes back through fireClose2(false,
                            // false), and closeAd does not run. Without one, closeAd hides the
                            // panel and records suppression.
                            if (adItemHandler != null) {
                                adItemHandler.fireClose2(false, false);
                            } else {
                                closeAd();
                            }
                            // Function0<Unit> is satisfied by returning null here.
                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // Opens the VIP page with the current SolraTix and subject style and
                            // the "2" argument, then closes the ad.
                            PaidVipManager.getInstance().openVipPage(practiceTopAdView.getContext(),
                                    SolraTixManager.getInstance().getSolraTix(),
                                    KemuStyleManager.getInstance().getSafeKemuStyle(),
                                    "2");
                            closeAd();
                            return null;
                        }
                    });
        }
    }

    /**
     * Hides the wrapper, records suppression so later theme changes are skipped, then reports the
     * dismissal.
     */
    private void closeAd() {
        practiceTopAdView.getQuestionPanelAdWrapper().setVisibility(View.GONE);
        AccessControl.suppress();
        AdVisibilityManager.getInstance().notifyDismiss();
    }

    /**
     * Sets the flag so later refreshAd calls take the hide branch, and also hides the mask. Unlike
     * closeAd, it neither suppresses nor notifies.
     */
    public void disableAd() {
        this.antiAd = true;
        practiceTopAdView.getQuestionPanelAdWrapper().setVisibility(View.GONE);
        practiceTopAdView.getAdCloseShowMask().setVisibility(View.GONE);
    }

    public void destroy() {
        // The top ad view is checked before destroy, so this is a no-op when the view holds none.
        if (practiceTopAdView.getTopAdView() != null) {
            practiceTopAdView.getTopAdView().destroy();
        }
    }

    public void setAdTranslationY(int translationY) {
        // The offset is applied only while the view is VISIBLE, so calls made while it is hidden
        // are dropped rather than deferred.
        if (practiceTopAdView != null &&
                practiceTopAdView.getVisibility() == View.VISIBLE) {
            practiceTopAdView.setTranslationY(translationY);
        }
    }

    @Override
    public void onThemeChanged(ThemeStyle themeStyle) {
        // Once closeAd has recorded suppression, theme changes leave the panel's colours as they
        // are.
        if (!AccessControl.isSuppressed()) {
            PracticeColors practiceColors = PracticeLayoutStyleFactory.forTheme(themeStyle);
            // Any non-zero int applies a filter. Zero clears it, and negative values include
            // every colour whose alpha byte is 0x80 or more.
            if (practiceColors.getNormalColor() != 0) {
                practiceTopAdView.getQuestionPanelTopImage().setColorFilter(practiceColors.getNormalColor());
            } else {
                practiceTopAdView.getQuestionPanelTopImage().clearColorFilter();
            }
            // The frame background takes the selected colour even when the normal colour is 0 and
            // the image filter is cleared.
            practiceTopAdView.getFrameView().setBackgroundColor(practiceColors.getSelectedColor());
        }
    }
}
