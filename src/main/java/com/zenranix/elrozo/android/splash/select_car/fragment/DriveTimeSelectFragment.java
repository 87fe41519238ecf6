/*
 * Builds a two-choice screen asking when the user wants to start learning to drive.
 * onActivityCreated wraps the content view in a SelectUserInfoPresenter2, fills it from a model
 * built here, wires the back button and posts an initial slide animation. The host then drives the
 * screen through reset, show and isDriveTimeSet. All three delegate to the presenter, so they need
 * onActivityCreated to have run first.
 */
package com.zenranix.elrozo.android.splash.select_car.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.UiThreadUtils;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoBaseFragment;
import com.zenranix.elrozo.android.splash.select_car.model.SelectUserInfoModel;
import com.zenranix.elrozo.android.splash.select_car.presenter.SelectUserInfoAnimations;
import com.zenranix.elrozo.android.splash.select_car.presenter.SelectUserInfoPresenter2;
import com.zenranix.elrozo.android.splash.select_car.view.SelectUserInfoView;

public class DriveTimeSelectFragment extends ElrozoBaseFragment {

    private SelectUserInfoPresenter2 driveTimePresenter;

    /**
     * Copied into the model only when createUserInfoModel runs inside onActivityCreated, so
     * setCallback has to be called before that for the presenter to receive it.
     */
    private SelectUserInfoAnimations.AnimationEndListener callback;

    @Override
    public String getStatName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.elrozo__select_gender_or_school;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast holds only if the content view inflated from the shared gender-or-school layout
        // is a SelectUserInfoView.
        driveTimePresenter = new SelectUserInfoPresenter2((SelectUserInfoView) contentView);
        driveTimePresenter.updateView(createUserInfoModel());

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Posting defers the slide until the current UI work has finished. The null listener means
        // nothing is told when the animation ends.
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                SelectUserInfoAnimations.slideOutToRight(driveTimePresenter.getView(), null);
            }
        });
    }

    private SelectUserInfoModel createUserInfoModel() {
        SelectUserInfoModel infoModel = new SelectUserInfoModel();
        infoModel.setTitle("期望学车时间");
        infoModel.setSubTitle("为了您量身推荐最优驾校");
        infoModel.setFirstImageRes(R.drawable.elrozo__select_drive_t);
        infoModel.setFirstText("马上学车");
        infoModel.setFirstTextColor(0xFF6B55B6);

        infoModel.setSecondImageRes(R.drawable.elrozo__select_drive_b);
        infoModel.setSecondText("不着急，先看看");
        infoModel.setSecondTextColor(0xFF949BAA);
        // Turns the translate animation on, as the gender screen also does.
        infoModel.setShowTranslateAnim(true);
        infoModel.setCallback(callback);
        return infoModel;
    }

    public void reset() {
        driveTimePresenter.reset();
    }

    public void setCallback(SelectUserInfoAnimations.AnimationEndListener callback) {
        this.callback = callback;
    }

    public void show() {
        driveTimePresenter.show();
    }

    /**
     * The answer comes straight from the presenter's isLearnNow, so it reflects whatever choice
     * the presenter currently holds.
     */
    public boolean isDriveTimeSet() {
        return driveTimePresenter.isLearnNow();
    }
}
