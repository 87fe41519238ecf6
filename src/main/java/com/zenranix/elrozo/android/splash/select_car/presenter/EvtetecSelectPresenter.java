/*
 * Drives a two-choice screen that asks whether the user is already registered. A tap clears both
 * selections and pulses the tapped image. 250 ms after the pulse ends, the tapped image is marked
 * selected and onAlreadyRegistered or onNotRegistered runs. Each handler logs a stat event,
 * records the answer in registered, and slides the title, images and captions off to the left. The
 * rows move in the staggered order SelectUserInfoAnimations defines. The "not registered" path
 * also clears the sign-up flag on the app module and finishes the host Activity. show, exitToRight
 * and restorePosition move the same five views in or out horizontally. bind must run first, since
 * the click, handler and exit paths read userInfoModel.
 */
package com.zenranix.elrozo.android.splash.select_car.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.booking.StatLogger;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.splash.select_car.model.SelectUserInfoModel;
import com.zenranix.elrozo.android.splash.select_car.view.ElrozoSelectEvtetecView;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EvtetecSelectPresenter extends BasePresenter<ElrozoSelectEvtetecView, SelectUserInfoModel>
        implements View.OnClickListener {
    /**
     * Null until bind or updateView runs. onClick, onAlreadyRegistered and exitToRight dereference
     * it.
     */
    private SelectUserInfoModel userInfoModel;
    /**
     * Set to true only by onAlreadyRegistered and cleared by resetRegistration. It is false until
     * one of them runs.
     */
    private boolean registered;
    /**
     * Initialised to true and never reassigned inside this class, so isEnabled returns true.
     */
    private boolean enabled = true;

    public EvtetecSelectPresenter(ElrozoSelectEvtetecView view) {
        super(view);
        view.getFirstImage().setOnClickListener(this);
        view.getSecondImage().setOnClickListener(this);
    }

    public void updateView(SelectUserInfoModel userInfoModel) {
        this.userInfoModel = userInfoModel;
        view.getTitleText().setText(this.userInfoModel.getTitle());

        view.getFirstImage().setImageResource(this.userInfoModel.getFirstImageRes());
        view.getFirstImageText().setText(this.userInfoModel.getFirstText());
        view.getFirstImageText().setTextColor(this.userInfoModel.getFirstTextColor());
        view.getSecondImage().setImageResource(this.userInfoModel.getSecondImageRes());
        view.getSecondImageText().setText(this.userInfoModel.getSecondText());
        view.getSecondImageText().setTextColor(this.userInfoModel.getSecondTextColor());
    }

    @Override
    public void bind(SelectUserInfoModel model) {
        updateView(model);
    }

    @Override
    public void onClick(final View v) {
        // A tap on an image that is already selected is ignored.
        if (!v.isSelected()) {
            view.getFirstImage().setImageResource(userInfoModel.getFirstImageRes());
            view.getSecondImage().setImageResource(userInfoModel.getSecondImageRes());

            // Both selections are cleared before the pulse starts, so neither image shows as
            // selected while it animates. The tapped one is re-selected only in the delayed
            // runnable.
            deselectImages();
            // Both images stay unclickable until the runnable re-enables them after the handler
            // has run.
            view.getFirstImage().setClickable(false);
            view.getSecondImage().setClickable(false);

            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.addListener(new SelectUserInfoAnimations.AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    UiThreadUtils.postDelayed2(new Runnable() {

                        @Override
                        public void run() {
                            // Selection is applied 250 ms after the 400 ms pulse ends, before the
                            // matching handler runs.
                            v.setSelected(true);
                            if (v == view.getFirstImage()) {
                                // The handler runs before the other image is deselected and before
                                // clicks are re-enabled. On the "not registered" path, the
                                // Activity finish request is issued from inside this runnable.
                                onAlreadyRegistered();
                                view.getSecondImage().setSelected(false);
                            } else if (v == view.getSecondImage()) {
                                onNotRegistered();
                                view.getFirstImage().setSelected(false);
                            }
                            view.getFirstImage().setClickable(true);
                            view.getSecondImage().setClickable(true);
                        }
                    }, 250l);
                }
            });
            animatorSet.playTogether(createPulseAnimators(v));
            animatorSet.start();
        }
    }

    /**
     * The model callback is handed to slideOutLeft, so it fires when the last slide animation
     * ends. That animation starts 150 ms in and lasts 200 ms, so the callback runs about 350 ms
     * after the slide begins.
     */
    public void onAlreadyRegistered() {
        StatLogger.logEvent("evtetec201605", "首次进入驾考-已报考");
        registered = true;

        StatLogger.logEvent("evtetec201605", "页面-绑定驾校-首次进入");
        slideOutLeft(userInfoModel.getCallback());
    }

    /**
     * Passes null to slideOutLeft, so no callback follows the slide. The Activity finish is
     * requested straight after the slide starts, without waiting for it. The finish only happens
     * when the view's context is an Activity; otherwise only the animation runs.
     */
    public void onNotRegistered() {
        StatLogger.logEvent("evtetec201605", "首次进入驾考-未报考");
        resetRegistration();

        slideOutLeft(null);
        if (this.view.getContext() instanceof Activity) {
            Activity activity = (Activity) this.view.getContext();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }

        ElrozoUtils.onEvent("首次进入流程-选择城市-未报考驾校");
    }

    /**
     * Clears both the local flag and the app module's sign-up state, so later reads of either see
     * "not signed up".
     */
    private void resetRegistration() {
        registered = false;
        MyApplication.getInstance().getAppModule().markNotSignedUp();
    }

    /**
     * Each view moves left by its own right edge, which takes its right edge to the parent's left
     * edge. For example, a right edge of 300 means translationX goes from 0 to -300. The title
     * starts at once, the first row after 66 ms and the second after 150 ms. Each caption reuses
     * its image's distance so the pair moves in step.
     */
    private void slideOutLeft(SelectUserInfoAnimations.AnimationEndListener listener) {
        // 向左滑出屏幕
        float titleDistance = -view.getTitleText().getRight();
        SelectUserInfoAnimations.animateTranslationX(view.getTitleText(), 0, titleDistance, 0, null);

        float firstDistance = -view.getFirstImage().getRight();
        SelectUserInfoAnimations.animateTranslationX(view.getFirstImage(), 0, firstDistance, SelectUserInfoAnimations.DELAY_TOP_MS, null);
        SelectUserInfoAnimations.animateTranslationX(view.getFirstImageText(), 0, firstDistance, SelectUserInfoAnimations.DELAY_TOP_MS, null);

        float secondDistance = -view.getSecondImage().getRight();
        SelectUserInfoAnimations.animateTranslationX(view.getSecondImage(), 0, secondDistance, SelectUserInfoAnimations.DELAY_BOTTOM_MS, null);
        // Only this last animator carries the listener. It starts latest and has the same 200 ms
        // duration as the others, so it ends last.
        SelectUserInfoAnimations.animateTranslationX(view.getSecondImageText(), 0, secondDistance, SelectUserInfoAnimations.DELAY_BOTTOM_MS, listener);
    }

    /**
     * Mirror of slideOutLeft. Each row moves right by the screen width minus its left edge, with
     * the same stagger. The listener goes on the last caption.
     */
    public void slideOutRight(SelectUserInfoAnimations.AnimationEndListener listener) {
        // 向右滑出屏幕
        float titleDistance = distanceToScreenRight(view.getTitleText());
        SelectUserInfoAnimations.animateTranslationX(view.getTitleText(), 0, titleDistance, 0, null);

        float firstDistance = distanceToScreenRight(view.getFirstImage());
        SelectUserInfoAnimations.animateTranslationX(view.getFirstImage(), 0, firstDistance, SelectUserInfoAnimations.DELAY_TOP_MS, null);
        SelectUserInfoAnimations.animateTranslationX(view.getFirstImageText(), 0, firstDistance, SelectUserInfoAnimations.DELAY_TOP_MS, null);

        float secondDistance = distanceToScreenRight(view.getSecondImage());
        SelectUserInfoAnimations.animateTranslationX(view.getSecondImage(), 0, secondDistance, SelectUserInfoAnimations.DELAY_BOTTOM_MS, null);
        SelectUserInfoAnimations.animateTranslationX(view.getSecondImageText(), 0, secondDistance, SelectUserInfoAnimations.DELAY_BOTTOM_MS, listener);
    }

    /**
     * Screen width minus the view's left edge, which is relative to its parent. For example, a
     * width of 1080 and a left edge of 40 give 1040. The result assumes the parent starts at the
     * screen's left edge.
     */
    private float distanceToScreenRight(View view) {
        // 计算向右滑出屏幕需要的距离
        DisplayMetrics dm = CloseUtils.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        return screenWidth - view.getLeft();
    }

    private void deselectImages() {
        view.getFirstImage().setSelected(false);
        view.getSecondImage().setSelected(false);
    }

    /**
     * Deselects both images, then slides everything off to the right. The model callback runs when
     * the last row finishes.
     */
    public void exitToRight() {
        deselectImages();
        slideOutRight(userInfoModel.getCallback());
    }

    /**
     * Animates each view from its current translationX back to 0 with the usual stagger. Each
     * caption uses its image's current offset, not its own.
     */
    public void restorePosition() {
        deselectImages();
        float titleDistance = translationOffset(view.getTitleText());
        SelectUserInfoAnimations.animateTranslationX(view.getTitleText(), titleDistance, 0, 0, null);

        float firstDistance = translationOffset(view.getFirstImage());
        SelectUserInfoAnimations.animateTranslationX(view.getFirstImage(), firstDistance, 0, SelectUserInfoAnimations.DELAY_TOP_MS, null);
        SelectUserInfoAnimations.animateTranslationX(view.getFirstImageText(), firstDistance, 0, SelectUserInfoAnimations.DELAY_TOP_MS, null);

        float secondDistance = translationOffset(view.getSecondImage());
        SelectUserInfoAnimations.animateTranslationX(view.getSecondImage(), secondDistance, 0, SelectUserInfoAnimations.DELAY_BOTTOM_MS, null);
        SelectUserInfoAnimations.animateTranslationX(view.getSecondImageText(), secondDistance, 0, SelectUserInfoAnimations.DELAY_BOTTOM_MS, null);
    }

    private float translationOffset(View view) {
        return view.getTranslationX();
    }

    /**
     * Starts each view offset to the right by the screen width minus its left edge, then slides it
     * to 0. Nothing here hides the views first.
     */
    public void show() {
        float titleDistance = distanceToScreenRightAtStart(view.getTitleText());
        SelectUserInfoAnimations.animateTranslationX(view.getTitleText(), titleDistance, 0, 0, null);

        float firstDistance = distanceToScreenRightAtStart(view.getFirstImage());
        SelectUserInfoAnimations.animateTranslationX(view.getFirstImage(), firstDistance, 0, SelectUserInfoAnimations.DELAY_TOP_MS, null);
        SelectUserInfoAnimations.animateTranslationX(view.getFirstImageText(), firstDistance, 0, SelectUserInfoAnimations.DELAY_TOP_MS, null);

        float secondDistance = distanceToScreenRightAtStart(view.getSecondImage());
        SelectUserInfoAnimations.animateTranslationX(view.getSecondImage(), secondDistance, 0, SelectUserInfoAnimations.DELAY_BOTTOM_MS, null);
        SelectUserInfoAnimations.animateTranslationX(view.getSecondImageText(), secondDistance, 0, SelectUserInfoAnimations.DELAY_BOTTOM_MS, null);
    }

    /**
     * The same formula as distanceToScreenRight, used here as the start offset for sliding in.
     */
    private float distanceToScreenRightAtStart(View view) {
        // 计算从屏幕右侧滑入的起始距离
        DisplayMetrics dm = CloseUtils.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        return screenWidth - view.getLeft();
    }

    /**
     * Two 400 ms animators that take scale X and Y from 1 up to 1.1 and back, meant to be played
     * together.
     */
    private Collection<Animator> createPulseAnimators(View view) {
        ObjectAnimator pulseAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f);
        pulseAnimator1.setDuration(400L);
        ObjectAnimator pulseAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f);
        pulseAnimator2.setDuration(400L);
        List<Animator> animatorSetList = new ArrayList<Animator>();
        animatorSetList.add(pulseAnimator1);
        animatorSetList.add(pulseAnimator2);
        return animatorSetList;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * Exposes the bound view to callers outside the presenter.
     */
    public ElrozoSelectEvtetecView getView() {
        return view;
    }
}
