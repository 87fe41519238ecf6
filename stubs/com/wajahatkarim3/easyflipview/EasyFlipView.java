// Stand-in for EasyFlipView: holds a back (first child) and a front (second child) and flips
// between them with a card-turn animation.
package com.wajahatkarim3.easyflipview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {
    private static final int DURATION = 400;
    private AnimatorSet mSetRightOut = new AnimatorSet();
    private AnimatorSet mSetLeftIn = new AnimatorSet();
    private boolean showingBack;

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(INVISIBLE);
        }
    }

    public void flipTheView() {
        if (getChildCount() < 2) {
            return;
        }
        final View out = getChildAt(showingBack ? 0 : 1);
        View in = getChildAt(showingBack ? 1 : 0);
        in.setVisibility(VISIBLE);
        mSetRightOut = new AnimatorSet();
        mSetRightOut.playTogether(ObjectAnimator.ofFloat(out, "rotationY", 0, 180),
                ObjectAnimator.ofFloat(out, "alpha", 1, 0));
        mSetLeftIn = new AnimatorSet();
        mSetLeftIn.playTogether(ObjectAnimator.ofFloat(in, "rotationY", -180, 0),
                ObjectAnimator.ofFloat(in, "alpha", 0, 1));
        mSetRightOut.setDuration(DURATION);
        mSetLeftIn.setDuration(DURATION);
        mSetRightOut.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                out.setVisibility(INVISIBLE);
            }
        });
        mSetRightOut.start();
        mSetLeftIn.start();
        showingBack = !showingBack;
    }

    public boolean isBackSide() {
        return showingBack;
    }

    public boolean isFrontSide() {
        return !showingBack;
    }
}
