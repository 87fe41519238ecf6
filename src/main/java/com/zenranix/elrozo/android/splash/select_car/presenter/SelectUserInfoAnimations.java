/*
 * Static helpers that move the title, subtitle, two images and their captions horizontally as one
 * staggered group. The title row starts at once, the top row after 66 ms and the bottom row after
 * 150 ms, each over 200 ms, so the group finishes 350 ms after it starts. Every move goes through
 * animateTranslationX. The caller's listener is attached only to the bottom caption's animator,
 * which starts last and so ends last. Out-moves animate from 0 to an offset, and in-moves animate
 * from an offset back to 0.
 */
package com.zenranix.elrozo.android.splash.select_car.presenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

import cn.callalin.android.core.utils.CloseUtils;

import com.zenranix.elrozo.android.splash.select_car.view.SelectUserInfoView;

public class SelectUserInfoAnimations {
    /**
     * The duration shared by every translation animator, so the start delays alone decide the
     * finish order.
     */
    private static final long ANIMATION_DURATION = 200l;
    static public final long DELAY_TOP_MS = 66L;
    static public final long DELAY_BOTTOM_MS = 150L;
    static public final long DELAY_EXTRA_MS = 234L;

    /**
     * The private constructor keeps the class static-only.
     */
    private SelectUserInfoAnimations() {}

    /**
     * Title and subtitle both move by the larger of their two right edges, so the wider one fully
     * clears and the pair stays aligned. For example, right edges of 500 and 320 send both views
     * to -500.
     */
    static void slideOutToLeft(SelectUserInfoView view, AnimationEndListener listener) {
        // 向左滑出屏幕
        float titleDistance = -Math.max(view.getTitleText().getRight(), view.getSubTitleText().getRight());
        animateTranslationX(view.getTitleText(), 0, titleDistance, 0, null);
        animateTranslationX(view.getSubTitleText(), 0, titleDistance, 0, null);

        float firstDistance = -view.getTopImage().getRight();
        animateTranslationX(view.getTopImage(), 0, firstDistance, SelectUserInfoAnimations.DELAY_TOP_MS, null);
        animateTranslationX(view.getTopImageText(), 0, firstDistance, SelectUserInfoAnimations.DELAY_TOP_MS, null);

        float secondDistance = -view.getBottomImage().getRight();
        animateTranslationX(view.getBottomImage(), 0, secondDistance, SelectUserInfoAnimations.DELAY_BOTTOM_MS, null);
        animateTranslationX(view.getBottomImageText(), 0, secondDistance, SelectUserInfoAnimations.DELAY_BOTTOM_MS, listener);
    }

    public static void slideInFromLeft(SelectUserInfoView view, AnimationEndListener listener) {
        // Both title views start from the smaller, more negative translation of the two. After
        // slideOutToLeft they hold the same value anyway.
        float titleDistance = Math.min(view.getTitleText().getTranslationX(), view.getSubTitleText().getTranslationX());
        animateTranslationX(view.getTitleText(), titleDistance, 0, 0, null);
        animateTranslationX(view.getSubTitleText(), titleDistance, 0, 0, null);

        // Rows start from their current translationX, so they return from wherever an earlier
        // slide left them. At 0 there is no visible movement.
        float firstDistance = view.getTopImage().getTranslationX();
        animateTranslationX(view.getTopImage(), firstDistance, 0, SelectUserInfoAnimations.DELAY_TOP_MS, null);
        animateTranslationX(view.getTopImageText(), firstDistance, 0, SelectUserInfoAnimations.DELAY_TOP_MS, null);

        float secondDistance = view.getBottomImage().getTranslationX();
        animateTranslationX(view.getBottomImage(), secondDistance, 0, SelectUserInfoAnimations.DELAY_BOTTOM_MS, null);
        animateTranslationX(view.getBottomImageText(), secondDistance, 0, SelectUserInfoAnimations.DELAY_BOTTOM_MS, listener);
    }

    /**
     * The screen width comes from CloseUtils. The subtitle reuses the title's offset, computed
     * from the title's left edge, so the two move together.
     */
    public static void slideOutToRight(SelectUserInfoView view, AnimationEndListener listener) {
        // 向右滑出屏幕
        DisplayMetrics dm = CloseUtils.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        float titleDistance = screenWidth - view.getTitleText().getLeft();
        animateTranslationX(view.getTitleText(), 0, titleDistance, 0, null);
        animateTranslationX(view.getSubTitleText(), 0, titleDistance, 0, null);

        float firstDistance = screenWidth - view.getTopImage().getLeft();
        animateTranslationX(view.getTopImage(), 0, firstDistance, SelectUserInfoAnimations.DELAY_TOP_MS, null);
        animateTranslationX(view.getTopImageText(), 0, firstDistance, SelectUserInfoAnimations.DELAY_TOP_MS, null);

        float secondDistance = screenWidth - view.getBottomImage().getLeft();
        animateTranslationX(view.getBottomImage(), 0, secondDistance, SelectUserInfoAnimations.DELAY_BOTTOM_MS, null);
        animateTranslationX(view.getBottomImageText(), 0, secondDistance, SelectUserInfoAnimations.DELAY_BOTTOM_MS, listener);
    }

    /**
     * Reverses slideOutToRight. Each row starts at the screen width minus its left edge and
     * returns to 0.
     */
    static void slideInFromRight(SelectUserInfoView view, AnimationEndListener listener) {
        DisplayMetrics dm = CloseUtils.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        float titleDistance = screenWidth - view.getTitleText().getLeft();
        animateTranslationX(view.getTitleText(), titleDistance, 0, 0, null);
        animateTranslationX(view.getSubTitleText(), titleDistance, 0, 0, null);

        float firstDistance = screenWidth - view.getTopImage().getLeft();
        animateTranslationX(view.getTopImage(), firstDistance, 0, SelectUserInfoAnimations.DELAY_TOP_MS, null);
        animateTranslationX(view.getTopImageText(), firstDistance, 0, SelectUserInfoAnimations.DELAY_TOP_MS, null);

        float secondDistance = screenWidth - view.getBottomImage().getLeft();
        animateTranslationX(view.getBottomImage(), secondDistance, 0, SelectUserInfoAnimations.DELAY_BOTTOM_MS, null);
        animateTranslationX(view.getBottomImageText(), secondDistance, 0, SelectUserInfoAnimations.DELAY_BOTTOM_MS, listener);
    }

    /**
     * The view is made VISIBLE right after the animator starts, so views hidden before the call
     * appear for the move. The listener is attached only when it is non-null.
     */
    static void animateTranslationX(View view, float from, float to, long delay, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.setStartDelay(delay);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Adapter with empty start, cancel and repeat callbacks, so a subclass needs to supply only
     * onAnimationEnd.
     */
    static public abstract class AnimationEndListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
