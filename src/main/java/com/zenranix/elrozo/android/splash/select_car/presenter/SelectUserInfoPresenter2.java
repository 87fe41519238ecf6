/*
 * Concrete presenter for a "learn now or not yet" choice. Each image tap logs a stat event,
 * records the answer in learnNow and calls the model's callback directly. reset slides the screen
 * out to the right and fires the same callback at the end. show slides it back in from the right.
 */
package com.zenranix.elrozo.android.splash.select_car.presenter;

import com.zenranix.elrozo.android.splash.select_car.view.SelectUserInfoView;

import app.booking.StatLogger;

public class SelectUserInfoPresenter2 extends BaseSelectUserInfoPresenter {

    private boolean learnNow;

    public SelectUserInfoPresenter2(SelectUserInfoView view) {
        super(view);
    }

    @Override
    protected void onSkipSelected() {
    }

    @Override
    protected void onTopImageSelected() {
        StatLogger.logEvent("evtetec201605", "首次进入驾考-马上学车");
        learnNow = true;
        notifyCallback();
    }

    @Override
    protected void onBottomImageSelected() {
        StatLogger.logEvent("evtetec201605", "首次进入驾考-不急");
        learnNow = false;
        notifyCallback();
    }

    @Override
    public void reset() {
        view.getTopImage().setSelected(false);
        view.getBottomImage().setSelected(false);
        SelectUserInfoAnimations.slideOutToRight(this.view, userInfoModel.getCallback());
    }

    public void show() {
        SelectUserInfoAnimations.slideInFromRight(this.view, null);
    }

    private void notifyCallback() {
        // Passes null as the Animator, so the callback's onAnimationEnd must not use its argument.
        userInfoModel.getCallback().onAnimationEnd(null);
    }

    public SelectUserInfoView getView() {
        return view;
    }

    public boolean isLearnNow() {
        return learnNow;
    }
}
