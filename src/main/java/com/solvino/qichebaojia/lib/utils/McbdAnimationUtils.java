package com.solvino.qichebaojia.lib.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class McbdAnimationUtils {

    /**
     * A short bounce that marks a view as just selected.
     */
    public static void animSelectView(View view) {
        if (view == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.1f, 1f));
        set.setDuration(200);
        set.start();
    }
}
