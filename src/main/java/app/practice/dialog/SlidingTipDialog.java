/*
 * Shows a full-width tip overlay that animates a sliding hint: two lines grow outward and two
 * balls slide in, then sway back and forth in opposite directions. onCreateDialog inflates the
 * layout into the view field, starts every animation and closes the dialog on any tap.
 * onConfigurationChanged reuses that field to stretch the content back to the current screen
 * width.
 */
package app.practice.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CloseUtils;

import com.zenranix.elrozo.android.dialog.SafeDialogFragment;

import jiakaokeyi.app.good.R;

public class SlidingTipDialog extends SafeDialogFragment {

    private View view;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        // Falls back to the app-wide context when the fragment has none.
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Dialog dialog = new Dialog(context, R.style.elrozo__dialog);
        // Only a tap on the content or back closes it, not a touch outside.
        dialog.setCanceledOnTouchOutside(false);
        view = View.inflate(getContext(), R.layout.practice_sliding_tip, null);
        playAnimations(view);
        dialog.setContentView(view, new ViewGroup.LayoutParams(CloseUtils.getCurrentDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The width was fixed in pixels at creation, so after a configuration change it is reset
        // to the new display width.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        WindowManager windowManager = (WindowManager) CallalinConfig.getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        layoutParams.width = screenWidth;
        view.setLayoutParams(layoutParams);
    }

    private void playAnimations(View view) {
        View left_line = view.findViewById(R.id.left_line);
        View right_line = view.findViewById(R.id.right_line);
        View left_ball = view.findViewById(R.id.left_ball);
        View right_ball = view.findViewById(R.id.right_ball);

        // Pivot 1.0 makes the left line grow from its right edge, and pivot 0 makes the right line
        // grow from its left edge, so both spread outward from the centre.
        fadeIn(1.0f, left_line);
        fadeIn(0f, right_line);

        // The left ball enters from +300 to 0, then loops 0 → -30 → -30 → 0; the right ball enters
        // from -300 to -30, then loops -30 → 0 → 0 → -30, so the two sway in opposite directions.
        animateSlide(left_ball, 300, 0, 0, -30, -30, 0);

        animateSlide(right_ball, -300, -30, -30, 0, 0, -30);
    }

    /**
     * playSequentially starts the loop only after the 500 ms entry slide. Repeat count 999 gives
     * 1000 plays of 500 ms each.
     */
    private void animateSlide(View target, float startX, float endX, float repeat1, float repeat2, float repeat3, float repeat4) {
        ObjectAnimator startAni = ObjectAnimator.ofFloat(target, "translationX", startX, endX);
        startAni.setDuration(500);

        ObjectAnimator repeatAni = ObjectAnimator.ofFloat(target, "translationX", repeat1, repeat2, repeat3, repeat4);
        repeatAni.setRepeatCount(999);
        repeatAni.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(startAni, repeatAni);
        set.start();
    }

    /**
     * Scales only the x axis from 0 to full width about the given x pivot and the bottom edge,
     * while alpha rises from 0.2 to 1, both over 500 ms; the set shares one interpolator.
     */
    private void fadeIn(float pivotX, View target) {
        Animation ani_Z_0 = new ScaleAnimation(0, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, 1.0f);
        ani_Z_0.setDuration(500);

        AnimationSet slideBodyAnis = new AnimationSet(true);

        AlphaAnimation alphaAni = new AlphaAnimation(0.2f, 1.0f);
        alphaAni.setFillAfter(true);
        alphaAni.setDuration(500);

        slideBodyAnis.addAnimation(alphaAni);
        slideBodyAnis.addAnimation(ani_Z_0);
        target.startAnimation(slideBodyAnis);
    }
}
