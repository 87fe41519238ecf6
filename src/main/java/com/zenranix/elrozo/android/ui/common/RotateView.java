/*
 * Stacks two image views, with the front one on top of the back one, and turns the whole layout
 * with a Rotate3dAnimation that repeats forever, reversing direction each time. The animation's
 * state listener swaps which face is visible. startRotation shows the front face and starts
 * turning only when both faces have a drawable; stopRotation clears the animation and shows the
 * front again.
 */
package com.zenranix.elrozo.android.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import cn.callalin.android.image.view.CallalinImageView;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

public class RotateView extends RelativeLayout {
    private CallalinImageView backImageView;
    private CallalinImageView frontImageView;

    private Rotate3dAnimation rotateAnimation;

    public RotateView(Context context) {
        this(context, null);
    }

    public RotateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        removeAllViews();
        setBackgroundColor(Color.parseColor("#00000000"));
        backImageView = new CallalinImageView(context);
        frontImageView = new CallalinImageView(context);

        addView(backImageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added second, so the front face is drawn over the back one.
        addView(frontImageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The back is pre-flipped so that it reads correctly once the layout has turned half a
        // circle.
        backImageView.setRotationY(180.0F);
        setupAnimation();
    }

    private void setupAnimation() {
        // The pivot is fixed at 20 dp across and 40 dp down, whatever size the view is measured
        // to.
        final float centerX =  ElrozoUtils.dipToPx(40.0F) / 2.0F;
        final float centerY = ElrozoUtils.dipToPx(40.0F);
        final float depthZ = 0;
        final boolean reverse = false;
        // The animation receives the angle pair 0 and -180, the pivot above, a depth of 0 and a
        // reverse flag of false.
        rotateAnimation = new Rotate3dAnimation(0, -180, centerX, centerY, depthZ, reverse);
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setFillEnabled(false);
        // REVERSE with INFINITE repeats swings the layout back and forth. Each swing lasts 1000
        // ms, and the first one waits 1000 ms.
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setStartOffset(1000L);
        // Each callback shows one face and hides the other. It uses INVISIBLE rather than GONE, so
        // the hidden face still keeps its place in the layout.
        rotateAnimation.setRotateStateListener(new Rotate3dAnimation.RotateStateListener() {
            @Override
            public void onShowFront() {
                frontImageView.setVisibility(View.VISIBLE);
                backImageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onShowBack() {
                backImageView.setVisibility(View.VISIBLE);
                frontImageView.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void setBackViewImage(@DrawableRes int resId) {
        if (backImageView != null) {
            backImageView.setImageResource(resId);
        }
    }

    public void setFrontViewImage(@DrawableRes int resId) {
        if (frontImageView != null) {
            frontImageView.setImageResource(resId);
        }
    }

    public void setFrontViewImageUrl(String url, @DrawableRes  int defaultImageRes) {
        if (frontImageView != null) {
            frontImageView.loadImage(url, defaultImageRes);
        }
    }

    public void startRotation() {
        // Resetting first makes the front face visible even when no animation is started.
        reset();
        // A front image set by URL counts only once the view already holds a drawable.
        if (frontImageView != null && frontImageView.getDrawable() != null
                && backImageView != null && backImageView.getDrawable() != null
                && rotateAnimation != null) {
            // Resetting before starting makes the animation begin from its start, including the
            // start offset.
            rotateAnimation.reset();
            startAnimation(rotateAnimation);
        }
    }

    public void stopRotation() {
        // Clearing the animation first stops further callbacks, so reset() leaves the front face
        // showing.
        clearAnimation();
        reset();
    }

    private void reset() {
        if (frontImageView != null) {
            frontImageView.setVisibility(View.VISIBLE);
        }
        if (backImageView != null) {
            backImageView.setVisibility(View.INVISIBLE);
        }
    }
}
