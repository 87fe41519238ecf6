/*
 * Drives the page shown after a practice set is finished. The constructor starts loading an ad
 * config and, on the view's thread, either shows the ad or falls back to the subtitle.
 * setFinishModel fills in the right, wrong and undone counts and hides the panels that don't
 * apply. It also wires each panel as a click target of this presenter and registers the presenter
 * with ThemeManager. onThemeChanged repaints all colours from a PracticeFinishColors set. Clicks
 * become PracticeListenerHub notifications or, for the extension panel, close the activity and
 * start another practice.
 */
package com.zenranix.elrozo.android.practice_refactor.presenter.practice;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.practice.question.PracticePageStyleFactory;
import app.practice.settings.ThemeManager;
import app.question.PracticeDatabase;
import answercard.PresenterContract;
import kotlin.jvm.functions.Function1;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import kotlin.Unit;
import practice.Kemu4QuestionLoader;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;

import com.zenranix.elrozo.android.practice_refactor.data.practice.PracticeFinishModel;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticeFinishColors;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeListenerHub;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeFinishView;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.List;

public class PracticeFinishPresenter extends BasePresenter<PracticeFinishView, PracticeFinishModel> implements PresenterContract, View.OnClickListener {
    /**
     * Last bound model; used only to skip rebinding an equal one.
     */
    private PracticeFinishModel finishModel;

    public PracticeFinishPresenter(PracticeFinishView view) {
        super(view);
        loadAd();
    }


    private void loadAd(){
         // The result is handled inside view.post, so the view changes run on the view's UI thread
         // whichever thread delivers the callback.
         AdOptionsProvider.Companion.getDefault().loadAdOptions(235, new Function1<AdOptions, Unit>() {
                @Override
                public Unit invoke(final AdOptions adOptions) {

                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // With no options the ad area stays hidden and the subtitle is shown
                            // instead.
                            if(adOptions == null){
                                view.getSubTitleText().setVisibility(View.VISIBLE);
                                view.getAdView().setVisibility(View.GONE);
                            }else {
                                showAd(adOptions);
                            }

                        }
                    });


                    return null;
                }
         });
    }

    private void showAd(AdOptions adOptions){

        // The subtitle and the ad swap places: a loaded ad hides the subtitle, and a dismissed ad
        // brings the subtitle back. Load errors change nothing.
        AdManager
                .getInstance()
                .showAdInView(view.getAdView(),adOptions,new AdListener(){
                    @Override
                    public void onAdLoaded(List<AdItemHandler> list) {
                        view.getSubTitleText().setVisibility(View.GONE);
                        view.getAdView().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onReceiveError(Throwable throwable) {

                    }

                    @Override
                    public void onAdDismiss() {
                        view.getSubTitleText().setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onLeaveApp() {

                    }
                });


    }

    public void setFinishModel(PracticeFinishModel finishModel) {
        if (finishModel == null) {
            return;
        }
        // Uses the model's equals, so a repeated bind of equal data returns here and repeats
        // neither the listener wiring nor the callback registration.
        if (finishModel.equals(this.finishModel)) {
            return;
        }
        this.finishModel = finishModel;

        // Only non-day themes are painted here; with DAY_STYLE the view keeps the colours it
        // already has.
        if (ThemeManager.getInstance().getThemeStyle() != ThemeStyle.DAY_STYLE) {
            onThemeChanged(ThemeManager.getInstance().getThemeStyle());
        }
        view.getViewErrorPanel().setOnClickListener(this);
        view.getViewUndonePanel().setOnClickListener(this);
        view.getViewExtensionPanel().setOnClickListener(this);
        view.getResetPanel().setOnClickListener(this);
        view.getBackButton().setOnClickListener(this);
        ThemeManager.getInstance().addCallback(this);

        // The undone panel is hidden when countUnansweredIds for the safe kemu style returns 0.
        // Nothing in this presenter makes it visible again.
        if (PracticeDatabase.countUnansweredIds(KemuStyleManager.getInstance().getSafeKemuStyle()) == 0) {
            view.getViewUndonePanel().setVisibility(View.GONE);
        }

        view.getErrorCountText().setText(String.valueOf(finishModel.getWrongCount()));
        view.getRightCountText().setText(String.valueOf(finishModel.getRightCount()));
        view.getUndoneCountText().setText(String.valueOf(finishModel.getUndoneCount()));

        if (Kemu4QuestionLoader.isXiaoChe()) {
            view.getViewExtensionPanel().setVisibility(View.VISIBLE);
        } else {
            view.getViewExtensionPanel().setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(PracticeFinishModel model) {
        setFinishModel(model);
    }

    /**
     * The back button is shown only while the page is visible to the user.
     */
    public void setUserVisibleHint(boolean visibleToUser) {
        view.getBackButton().setVisibility(visibleToUser ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onThemeChanged(ThemeStyle themeStyle) {
        // All colours come from one PracticeFinishColors set chosen for the given theme.
        PracticeFinishColors finishColors = PracticePageStyleFactory.forTheme(themeStyle);
        view.setBackgroundResource(finishColors.getBackgroundRes());
        view.getTitleText().setTextColor(finishColors.getTitleTextColor());
        view.getSubTitleText().setTextColor(finishColors.getSubTitleTextColor());

        view.getRightCountText().setTextColor(finishColors.getContentTextColor());
        view.getRightText().setTextColor(finishColors.getContentTextColor());
        view.getErrorCountText().setTextColor(finishColors.getContentTextColor());
        view.getErrorText().setTextColor(finishColors.getContentTextColor());
        view.getUndoneCountText().setTextColor(finishColors.getContentTextColor());
        view.getUndoneText().setTextColor(finishColors.getContentTextColor());
        view.getLeftLine().setBackgroundColor(finishColors.getSideLineColor());
        view.getRightLine().setBackgroundColor(finishColors.getSideLineColor());
        view.getMainSplitLine().setBackgroundColor(finishColors.getMainSplitLineColor());

        view.getViewErrorText().setTextColor(finishColors.getContentTextColor());
        view.getViewErrorSubText().setTextColor(finishColors.getSubTextColor());
        view.getViewUndoneText().setTextColor(finishColors.getContentTextColor());
        view.getViewUndoneSubText().setTextColor(finishColors.getSubTextColor());
        view.getViewResetText().setTextColor(finishColors.getContentTextColor());
        view.getViewResetSubText().setTextColor(finishColors.getSubTextColor());
        view.getViewExtensionText().setTextColor(finishColors.getContentTextColor());
        view.getViewExtensionSubText().setTextColor(finishColors.getSubTextColor());

        // Inside the loop body the name view refers to the split line and shadows the presenter's
        // view field. The expression after the colon still reads the field.
        for (View view : view.getSubSplitLineList()) {
            view.setBackgroundColor(finishColors.getSubSplitLineColor());
        }

        for (ImageView imageView : view.getColorFilterImgList()) {
            int color = finishColors.getImageColorFilter();
            // A colour of 0 clears the filter instead of tinting the icons with it.
            if (color == 0) {
                imageView.clearColorFilter();
            } else {
                imageView.setColorFilter(color);
            }
        }

        // The back button's text takes the page's background colour, and its selected state is
        // true only for night styles.
        view.getBackButton().setTextColor(view.getResources().getColor(finishColors.getBackgroundRes()));
        view.getBackButton().setSelected(themeStyle.isNight());
    }

    @Override
    public void onClick(View v) {
        // Each target is matched by identity against the view's own panels; an unmatched view does
        // nothing.
        if (v == view.getViewErrorPanel()) {
            ElrozoUtils.onEvent("做题完成页-查看错题");
            // Each panel passes its event label to ElrozoUtils.onEvent and fires one
            // PracticeListenerHub notification; the page itself does nothing more.
            PracticeListenerHub.getInstance().notifyPageChanged();
        } else if (v == view.getViewUndonePanel()) {
            ElrozoUtils.onEvent("做题完成页-未做题练习");
            PracticeListenerHub.getInstance().notifyDataChanged();
        } else if (v == view.getResetPanel()) {
            ElrozoUtils.onEvent("做题完成页-再做一遍");
            PracticeListenerHub.getInstance().notifyStateChanged();
        } else if (v == view.getBackButton()) {
            PracticeListenerHub.getInstance().notifyRefresh();
            ElrozoUtils.onEvent("做题完成页-返回首页");
        } else if (v == view.getViewExtensionPanel()) {
            // If the context is an activity that is not already finishing, it is finished first.
            // The extension practice is then started with the same context.
            if (view.getContext() instanceof Activity
                    && !((Activity) view.getContext()).isFinishing()) {
                ((Activity) view.getContext()).finish();
            }
            PracticeLauncher.startExtensionPractice(view.getContext(),
                    SolraTixManager.getInstance().getSolraTix(),
                    KemuStyleManager.getInstance().getSafeKemuStyle());
            // The event label embeds the kemu name of the current style.
            ElrozoUtils.onEvent("顺序练习完成页-" + KemuStyleManager.getInstance().getSafeKemuStyle().getKemuName() + "-精编试题");
        }
    }
}
