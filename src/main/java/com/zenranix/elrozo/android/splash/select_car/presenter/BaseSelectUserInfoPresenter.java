/*
 * Drives a two-choice screen with an optional skip button. The model fills the title, an optional
 * subtitle, and two images with captions. A tap plays a scale pulse, marks the tapped image
 * selected when the pulse ends, and 250 ms later calls one of three subclass hooks. All three
 * controls share the single onClick and are told apart by identity. bind must run before any tap,
 * because onClick reads userInfoModel.
 */
package com.zenranix.elrozo.android.splash.select_car.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.splash.select_car.model.SelectUserInfoModel;
import com.zenranix.elrozo.android.splash.select_car.view.SelectUserInfoView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseSelectUserInfoPresenter extends BasePresenter<SelectUserInfoView, SelectUserInfoModel>
        implements View.OnClickListener {

    /**
     * Set by updateView and read by onClick, so it must be non-null before the first tap. It is
     * package-private so subclasses in this package can reach the model's callback.
     */
    SelectUserInfoModel userInfoModel;

    public BaseSelectUserInfoPresenter(SelectUserInfoView view) {
        super(view);
        view.getTopImage().setOnClickListener(this);
        view.getBottomImage().setOnClickListener(this);
        view.getSkipButton().setOnClickListener(this);
    }

    public void updateView(SelectUserInfoModel userInfoModel) {
        this.userInfoModel = userInfoModel;
        view.getTitleText().setText(this.userInfoModel.getTitle());
        // A null subtitle hides the view with GONE, so it takes no layout space. Any non-null
        // value shows it.
        if (userInfoModel.getSubTitle() != null) {
            view.getSubTitleText().setVisibility(View.VISIBLE);
            view.getSubTitleText().setText(userInfoModel.getSubTitle());
        } else {
            view.getSubTitleText().setVisibility(View.GONE);
        }
        view.getTopImage().setImageResource(this.userInfoModel.getFirstImageRes());
        view.getTopImageText().setText(this.userInfoModel.getFirstText());
        view.getTopImageText().setTextColor(this.userInfoModel.getFirstTextColor());
        view.getBottomImage().setImageResource(this.userInfoModel.getSecondImageRes());
        view.getBottomImageText().setText(this.userInfoModel.getSecondText());
        view.getBottomImageText().setTextColor(this.userInfoModel.getSecondTextColor());
        // This line only ever sets the button to VISIBLE. When shouldShowSkip returns false, the
        // visibility is left as the layout set it.
        if (shouldShowSkip()) {
            view.getSkipButton().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook for subclasses that want the skip button shown. It defaults to false.
     */
    protected boolean shouldShowSkip() {
        return false;
    }

    @Override
    public void bind(SelectUserInfoModel model) {
        updateView(model);
    }

    @Override
    public void onClick(final View v) {
        // A tap on an already selected view is ignored. The skip button is never marked selected
        // in this class, so a skip tap always proceeds.
        if (!v.isSelected()) {
            view.getTopImage().setImageResource(userInfoModel.getFirstImageRes());
            view.getBottomImage().setImageResource(userInfoModel.getSecondImageRes());
            // All three controls stay locked until the delayed runnable re-enables them. That is
            // about 400 ms of pulse plus 250 ms of delay, so a second tap cannot start an
            // overlapping sequence.
            view.getTopImage().setClickable(false);
            view.getBottomImage().setClickable(false);
            view.getSkipButton().setClickable(false);

            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.addListener(new SelectUserInfoAnimations.AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the two images swap their selected state. A skip tap leaves both images
                    // as they were.
                    if (v == view.getTopImage()) {
                        view.getBottomImage().setSelected(false);
                        v.setSelected(true);
                    } else if (v == view.getBottomImage()) {
                        view.getTopImage().setSelected(false);
                        v.setSelected(true);
                    }
                    // The hook fires 250 ms after the pulse ends, about 650 ms after the tap.
                    UiThreadUtils.postDelayed2(new Runnable() {

                        @Override
                        public void run() {
                            if (v == view.getTopImage()) {
                                onTopImageSelected();
                            } else if (v == view.getBottomImage()) {
                                onBottomImageSelected();
                            } else {
                                onSkipSelected();
                            }
                            // The controls are re-enabled only after the hook returns, so the hook
                            // still runs with every control locked.
                            view.getTopImage().setClickable(true);
                            view.getBottomImage().setClickable(true);
                            view.getSkipButton().setClickable(true);
                        }
                    }, 250l);
                }
            });
            animatorSet.playTogether(createPulseAnimators(v));
            animatorSet.start();
        }
    }

    /**
     * Builds two 400 ms animators that scale X and Y from 1 to 1.1 and back to 1. Played together,
     * they make the view pulse to 110% and settle.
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

    /**
     * Each hook runs on the delayed post that follows the pulse of the matching control.
     */
    protected abstract void onTopImageSelected();

    protected abstract void onBottomImageSelected();

    protected abstract void onSkipSelected();

    public abstract void reset();
}
