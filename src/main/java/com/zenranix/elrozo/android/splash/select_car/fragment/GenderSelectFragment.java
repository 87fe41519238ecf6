/*
 * Builds a two-choice question about the user's gender on the shared gender-or-school layout,
 * using a SelectUserInfoPresenter. The model supplies a title, a subtitle and two image-and-text
 * options, and the back button is wired to the activity. Unlike the drive-time screen, it posts no
 * entry animation. reset delegates to the presenter created in onActivityCreated, so that step
 * must come first.
 */
package com.zenranix.elrozo.android.splash.select_car.fragment;

import android.os.Bundle;
import android.view.View;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoBaseFragment;
import com.zenranix.elrozo.android.splash.select_car.model.SelectUserInfoModel;
import com.zenranix.elrozo.android.splash.select_car.presenter.SelectUserInfoAnimations;
import com.zenranix.elrozo.android.splash.select_car.presenter.SelectUserInfoPresenter;
import com.zenranix.elrozo.android.splash.select_car.view.SelectUserInfoView;

public class GenderSelectFragment extends ElrozoBaseFragment {

    private SelectUserInfoPresenter genderPresenter;
    /**
     * Handed to the model inside onActivityCreated, so setCallback only takes effect when it is
     * called earlier.
     */
    private SelectUserInfoAnimations.AnimationEndListener callback;

    @Override
    protected int getLayoutId() {
        return R.layout.elrozo__select_gender_or_school;
    }

    @Override
    public String getStatName() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast requires the content view inflated from the shared layout to be a
        // SelectUserInfoView, as the drive-time screen also assumes.
        genderPresenter = new SelectUserInfoPresenter((SelectUserInfoView) contentView);
        genderPresenter.updateView(createUserInfoModel());

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    private SelectUserInfoModel createUserInfoModel() {
        SelectUserInfoModel infoModel = new SelectUserInfoModel();
        infoModel.setTitle("请选择您的性别");
        infoModel.setSubTitle("男女生会匹配不同的学习方法和技巧");
        infoModel.setFirstImageRes(R.drawable.elrozo__select_gender_m);
        infoModel.setFirstText("男士");
        infoModel.setFirstTextColor(0xFF1A89BD);

        infoModel.setSecondImageRes(R.drawable.elrozo__select_gender_f);
        infoModel.setSecondText("女士");
        infoModel.setSecondTextColor(0xFFC43752);
        // Turns the translate animation on, matching the drive-time screen; the enrollment screen
        // turns it off.
        infoModel.setShowTranslateAnim(true);
        infoModel.setCallback(callback);
        return infoModel;
    }

    public void reset() {
        genderPresenter.reset();
    }

    public void setCallback(SelectUserInfoAnimations.AnimationEndListener callback) {
        this.callback = callback;
    }
}
