/*
 * Binds the four practice panels, the center button with its progress-drawing shadow and a second
 * shadow, four red-point badges and the center ad image into fields once inflation finishes. It
 * hands them to outside code through getters, as an MvpView whose getView returns the panel
 * itself. Nothing here sets text, images or listeners; callers do that on the returned views. Its
 * one behavior of its own is setProgress: the first call starts the progress view and a one-off
 * scale pulse, and later calls only animate progress.
 */
package com.zenranix.elrozo.android.main.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.common.RedPointView;
import com.zenranix.elrozo.android.ui.common.RotateView;

public class SubjectPracticePanelView extends RelativeLayout implements MvpView {

    private View practicePanel1;
    private TextView practiceButton1;
    private CallalinImageView practiceImage1;

    private View practicePanel2;
    private TextView practiceButton2;
    private CallalinImageView practiceImage2;

    private View practicePanel3;
    private TextView practiceButton3;
    private RotateView practiceImage3;


    private View practicePanel4;
    private TextView practiceButton4;
    private CallalinImageView practiceImage4;

    private TextView centerButtonSubText;
    private TextView centerButtonName;
    private View centerButton;
    private SubjectPracticePanelProgressView centerShadowButton;
    private View centerShadowButton1;
    private RedPointView firstRedPoint;
    private RedPointView secondRedPoint;
    private RedPointView thirdRedPoint;
    private RedPointView fourthRedPoint;


    private CallalinImageView centerAdImage;

    /**
     * Set by the first setProgress call and never cleared here, so the start animation and the
     * scale pulse run at most once per view instance.
     */
    private boolean progressStarted;

    public SubjectPracticePanelView(Context context) {
        super(context);
    }

    public SubjectPracticePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast assumes the root of R.layout.subject_practice_panel is this class; any other root
     * type throws ClassCastException here.
     */
    public static SubjectPracticePanelView inflateFromParent(final ViewGroup parent) {
        return (SubjectPracticePanelView) LayoutInflateUtils.inflate(parent, R.layout.subject_practice_panel);
    }

    public static SubjectPracticePanelView inflateFromContext(final Context context) {
        return (SubjectPracticePanelView) LayoutInflateUtils.inflateView(context, R.layout.subject_practice_panel);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after the layout has been inflated. A view built with a constructor
        // alone keeps every field null, and every getter returns null until this has run.
        initView();
    }

    /**
     * An id missing from the layout leaves its field null, since findViewById returns null. A view
     * of another type fails its cast with ClassCastException.
     */
    private void initView() {
        practicePanel1 = findViewById(R.id.practice_panel_1);
        practiceButton1 = (TextView) findViewById(R.id.practice_button_1);
        practiceImage1 = (CallalinImageView) findViewById(R.id.practice_image_1);

        practicePanel2 = findViewById(R.id.practice_panel_2);
        practiceButton2 = (TextView) findViewById(R.id.practice_button_2);
        practiceImage2 = (CallalinImageView) findViewById(R.id.practice_image_2);

        practicePanel3 = findViewById(R.id.practice_panel_3);
        practiceButton3 = (TextView) findViewById(R.id.practice_button_3);
        practiceImage3 = (RotateView) findViewById(R.id.practice_image_3);

        practicePanel4 = findViewById(R.id.practice_panel_4);
        practiceButton4 = (TextView) findViewById(R.id.practice_button_4);
        practiceImage4 = (CallalinImageView) findViewById(R.id.practice_image_4);

        centerButtonSubText = (TextView) findViewById(R.id.center_button_sub_text);
        centerButtonName = (TextView) findViewById(R.id.center_button_name);
        centerButton = findViewById(R.id.center_button);
        centerShadowButton = (SubjectPracticePanelProgressView) findViewById(R.id.center_shadow_button);
        centerShadowButton1 = findViewById(R.id.center_shadow_button1);

        firstRedPoint = (RedPointView) findViewById(R.id.first_red_point);
        secondRedPoint = (RedPointView) findViewById(R.id.second_red_point);
        thirdRedPoint = (RedPointView) findViewById(R.id.third_red_point);
        fourthRedPoint = (RedPointView) findViewById(R.id.fourth_red_point);

        centerAdImage = (CallalinImageView) findViewById(R.id.ad_center_image);
    }


    public View getPracticePanel1() {
        return practicePanel1;
    }

    public TextView getPracticeButton1() {
        return practiceButton1;
    }

    public CallalinImageView getPracticeImage1() {
        return practiceImage1;
    }

    public View getPracticePanel2() {
        return practicePanel2;
    }

    public TextView getPracticeButton2() {
        return practiceButton2;
    }

    public CallalinImageView getPracticeImage2() {
        return practiceImage2;
    }

    public View getPracticePanel3() {
        return practicePanel3;
    }

    public TextView getPracticeButton3() {
        return practiceButton3;
    }

    public RotateView getPracticeImage3() {
        return practiceImage3;
    }

    public View getPracticePanel4() {
        return practicePanel4;
    }

    public TextView getPracticeButton4() {
        return practiceButton4;
    }

    public CallalinImageView getPracticeImage4() {
        return practiceImage4;
    }

    public TextView getCenterButtonSubText() {
        return centerButtonSubText;
    }

    public TextView getCenterButtonName() {
        return centerButtonName;
    }

    public View getCenterButton() {
        return centerButton;
    }

    public SubjectPracticePanelProgressView getCenterShadowButton() {
        return centerShadowButton;
    }

    public CallalinImageView getCenterAdImageView() {
        return centerAdImage;
    }

    public RedPointView getFirstRedPointView() {
        return firstRedPoint;
    }

    public RedPointView getSecondRedPointView() {
        return secondRedPoint;
    }

    public RedPointView getThirdRedPointView() {
        return thirdRedPoint;
    }

    public RedPointView getFourthRedPointView() {
        return fourthRedPoint;
    }

    public View getCenterShadowButton1() {
        return centerShadowButton1;
    }

    /**
     * The first call, e.g. with 0.3, goes to startAnimation and also pulses centerShadowButton1.
     * Each later call, e.g. with 0.6, goes to animateProgress instead. The flag is set after the
     * branch, so the first call itself still takes the start path.
     */
    public void setProgress(float progress) {
        if (!progressStarted) {
            centerShadowButton.startAnimation(progress);

            startScaleAnimation();
        } else {
            centerShadowButton.animateProgress(progress);
        }
        progressStarted = true;
    }

    private void startScaleAnimation() {
        // The set gives each child 1000 ms, and the five keyframes are evenly spaced over it,
        // making four 250 ms steps: grow to 1.14, back to 1.0, a smaller swell to 1.07, then back
        // to 1.0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(centerShadowButton1, "scaleX", 1.0f, 1.14f, 1.0f, 1.07f, 1.0f);
        ObjectAnimator scaleYAnimator  = ObjectAnimator.ofFloat(centerShadowButton1, "scaleY", 1.0f, 1.14f, 1.0f, 1.07f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        // Scaling X and Y together keeps the view's proportions while it pulses. Neither animator
        // repeats, so the pulse plays once per call.
        animatorSet.playTogether(animator,scaleYAnimator);
        animatorSet.start();
    }

    /**
     * Outside code gets the panel itself, not a separate wrapped view.
     */
    @Override
    public View getView() {
        return this;
    }
}
