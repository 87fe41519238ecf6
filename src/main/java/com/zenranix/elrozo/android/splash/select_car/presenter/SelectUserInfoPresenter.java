/*
 * Handles the gender step of the first-run flow. The top image saves Male and the bottom image
 * saves Female, while skip saves nothing; each logs an event and then calls navigateNext.
 * navigateNext ends the flow at once when the saved style is WANG_YUE_CHE, and otherwise slides
 * the view out to the left. The view and userInfoModel come from BaseSelectUserInfoPresenter.
 */
package com.zenranix.elrozo.android.splash.select_car.presenter;

import android.view.View;

import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.splash.select_car.view.SelectUserInfoView;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import prefs.SolraTixManager;
import prefs.UserGenderManager;

public class SelectUserInfoPresenter extends BaseSelectUserInfoPresenter {

    public SelectUserInfoPresenter(SelectUserInfoView view) {
        super(view);
    }

    @Override
    protected void onTopImageSelected() {
        UserGenderManager.saveGender(Gender.Male);
        ElrozoUtils.onEvent("首次进入流程-选择男女-男");
        navigateNext();
    }

    @Override
    protected void onBottomImageSelected() {
        UserGenderManager.saveGender(Gender.Female);
        ElrozoUtils.onEvent("首次进入流程-选择男女-女");
        navigateNext();
    }

    @Override
    protected void onSkipSelected() {
        ElrozoUtils.onEvent("首次进入流程-选择男女-跳过");
        // Hidden here and shown again by reset.
        view.getSkipButton().setVisibility(View.GONE);
        navigateNext();
    }

    @Override
    protected boolean shouldShowSkip() {
        // Always true, so this flow always offers skip.
        return true;
    }

    @Override
    public void reset() {
        // Clears both selections and restores skip before the view slides back in.
        view.getTopImage().setSelected(false);
        view.getBottomImage().setSelected(false);
        view.getSkipButton().setVisibility(View.VISIBLE);
        SelectUserInfoAnimations.slideInFromLeft(view, userInfoModel.getCallback());
    }

    private void navigateNext() {
        if (SolraTixManager.getInstance().getSolraTix() == SolraTix.WANG_YUE_CHE) {
            // 网约车直接进入应用
            MyApplication.getInstance().getAppModule().enterApp();
            // No slide animation runs in this branch, so the callback's onAnimationEnd is called
            // directly with null.
            userInfoModel.getCallback().onAnimationEnd(null);
        } else {
            SelectUserInfoAnimations.slideOutToLeft(view, userInfoModel.getCallback());
        }
    }

}
