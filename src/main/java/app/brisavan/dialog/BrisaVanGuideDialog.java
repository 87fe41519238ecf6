/*
 * Builds a full-width guide dialog from the traffic icon guide layout and starts its entrance
 * animations as soon as the view is inflated. Two lines fade in while growing sideways, and two
 * balls slide in and then swing back and forth. A tap anywhere on the content closes the dialog.
 * onDismiss cancels the ball animators kept in ballAnimators and then dismisses the interface
 * passed to setDismissListener, so that listener must be set before the dialog closes.
 */
package app.brisavan.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.CloseUtils;

import com.zenranix.elrozo.android.dialog.SafeDialogFragment;

import jiakaokeyi.app.good.R;

/**
 * 描述 交通图标向导
 */
public class BrisaVanGuideDialog extends SafeDialogFragment {

    // 本对话框关闭时一并关闭的对话框
    private DialogInterface dismissListener;

    /**
     * Holds each ball AnimatorSet started by playBallAnimation. The second step of each set
     * repeats many times, so onDismiss has to cancel and clear them here, or they keep running
     * after the dialog is gone.
     */
    private final List<AnimatorSet> ballAnimators = new ArrayList<>();

    public void setDismissListener(DialogInterface dismissListener) {
        this.dismissListener = dismissListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Touches outside the content do not close the dialog; the click listener on resultView
        // below does.
        Dialog dialog = new Dialog(getActivity(), R.style.elrozo__dialog);
        dialog.setCanceledOnTouchOutside(false);

        View resultView = View.inflate(getContext(), R.layout.dialog_traffic_icon_guide, null);
        // The animations start on the freshly inflated view, before it is put into the dialog.
        startAnimations(resultView);

        // Width is the display width in pixels, so the content always spans the whole screen;
        // height fills the parent.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(CloseUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(resultView, layoutParams);
        resultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }

    private void startAnimations(View containerView) {
        View leftLine = containerView.findViewById(R.id.left_line);
        View rightLine = containerView.findViewById(R.id.right_line);
        View leftBall = containerView.findViewById(R.id.left_ball);
        View rightBall = containerView.findViewById(R.id.right_ball);

        // pivotX is a fraction of the view's own width. With 1 the left line grows from its right
        // edge, and with 0 the right line grows from its left edge.
        playFadeScaleAnimation(1, leftLine);
        playFadeScaleAnimation(0, rightLine);
        // The left ball slides from +300 px to 0 and then loops 0 → -30 → -30 → 0. The right ball
        // slides from -300 to -30 and then loops -30 → 0 → 0 → -30. Each loop starts where its
        // slide ended, so neither ball jumps.
        playBallAnimation(leftBall, 300, 0, 0, -30, -30, 0);
        playBallAnimation(rightBall, -300, -30, -30, 0, 0, -30);
    }

    private void playBallAnimation(View ball, float fromXValue, float toXValue, float startValue, float toValue1, float toValue2, float endValue) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ball, "translationX", new float[]{fromXValue, toXValue});
        animator1.setDuration(500);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ball, "translationX", new float[]{startValue, toValue1, toValue2, endValue});
        // 999 repeats means 1000 runs of 500 ms, about 500 seconds before the loop stops by
        // itself.
        animator2.setRepeatCount(999);
        animator2.setDuration(500);

        AnimatorSet result = new AnimatorSet();
        // playSequentially runs the slide-in first and starts the looping swing only after it
        // ends.
        result.playSequentially(animator1, animator2);
        ballAnimators.add(result);
        result.start();
    }

    private void playFadeScaleAnimation(float pivotX, View animateView) {
        // Horizontal scale goes from 0 to 1 while vertical scale stays 1. The pivot sits at pivotX
        // of the width and at the bottom edge.
        ScaleAnimation animation = new ScaleAnimation(
                0, 1,
                1, 1,
                ScaleAnimation.RELATIVE_TO_SELF, pivotX,
                ScaleAnimation.RELATIVE_TO_SELF, 1
        );
        animation.setDuration(500);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1);
        // fillAfter keeps the final alpha of 1 once the fade ends.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(500);

        // true makes both animations share the set's interpolator. They have equal 500 ms
        // durations, so they run in step.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(animation);
        animateView.startAnimation(animationSet);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // super.onDismiss runs first. Then every stored ball animator is cancelled, and the list
        // is emptied so no set is cancelled twice.
        for (AnimatorSet animatorSet : ballAnimators) {
            animatorSet.cancel();
        }
        ballAnimators.clear();
        // Chains the close to the other dialog, if one was given.
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }
}
