/*
 * Builds a two-choice screen asking whether the user has already enrolled, using an
 * ElrozoSelectEvtetecView. onActivityCreated creates an EvtetecSelectPresenter and fills it from a
 * model with no subtitle and no translate animation. It then wires the back button and posts an
 * initial slideOutRight. Afterwards the host reads the answer through isEvtetecEnrolled and moves
 * the panel with resetSelection, refresh and show. All of these use the presenter created in
 * onActivityCreated.
 */
package com.zenranix.elrozo.android.splash.select_car.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.UiThreadUtils;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoBaseFragment;
import com.zenranix.elrozo.android.splash.select_car.model.SelectUserInfoModel;
import com.zenranix.elrozo.android.splash.select_car.presenter.EvtetecSelectPresenter;
import com.zenranix.elrozo.android.splash.select_car.presenter.SelectUserInfoAnimations;
import com.zenranix.elrozo.android.splash.select_car.view.ElrozoSelectEvtetecView;

public class EvtetecSelectFragment extends ElrozoBaseFragment {
    private EvtetecSelectPresenter evtetecPresenter;
    /**
     * Read only when the model is built in onActivityCreated, so it must be set before then to
     * reach the presenter.
     */
    private SelectUserInfoAnimations.AnimationEndListener callback;

    /**
     * Starts true and is not reassigned in this class, so isDefaultEnrolled returns true.
     */
    private boolean defaultEnrolled = true;

    @Override
    public String getStatName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.elrozo__select_evtetec;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        evtetecPresenter = new EvtetecSelectPresenter((ElrozoSelectEvtetecView) contentView);
        evtetecPresenter.updateView(createUserInfoModel());

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so a late click is
                // ignored instead of calling onBackPressed on nothing.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the current UI work; the null argument means no end listener is
                // attached.
                evtetecPresenter.slideOutRight(null);
            }
        });
    }

    private SelectUserInfoModel createUserInfoModel() {
        SelectUserInfoModel infoModel = new SelectUserInfoModel();
        infoModel.setTitle("是否完成驾校报名");
        infoModel.setFirstImageRes(R.drawable.elrozo__bg_jiaxiaobaokao_intention);
        infoModel.setFirstText("已报名驾校");
        infoModel.setFirstTextColor(0xFF1992D2);

        infoModel.setSecondImageRes(R.drawable.elrozo__select_evtetec_no);
        infoModel.setSecondText("未报名驾校");
        infoModel.setSecondTextColor(0xFF333333);

        // Unlike the drive-time and gender screens, this model keeps the translate animation off.
        infoModel.setShowTranslateAnim(false);
        infoModel.setCallback(callback);
        return infoModel;
    }

    public boolean isEvtetecEnrolled() {
        return evtetecPresenter.isRegistered();
    }

    public boolean isDefaultEnrolled() {
        return defaultEnrolled;
    }

    /**
     * Clears the selected state of both option images before restorePosition, so neither choice
     * stays highlighted when the panel returns.
     */
    public void resetSelection() {
        evtetecPresenter.getView().getFirstImage().setSelected(false);
        evtetecPresenter.getView().getSecondImage().setSelected(false);

        evtetecPresenter.restorePosition();
    }

    public void refresh() {
        evtetecPresenter.exitToRight();
    }

    public void show() {
        evtetecPresenter.show();
    }

    public void setCallback(SelectUserInfoAnimations.AnimationEndListener callback) {
        this.callback = callback;
    }
}
