package com.solvino.qichebaojia.lib.app.dna.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.SaveDnaRequester;

/**
 * Sends the user's saved DNA answers, name and mobile to the server.
 */
public class DnaPresenter extends BasePresenter<IBaseView> {

    public DnaPresenter(IBaseView view) {
        setView(view);
    }

    public void postUserProfile() {
        UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
        SaveDnaRequester requester = new SaveDnaRequester();
        requester.setUserName(prefs.getUserName());
        requester.setPhone(prefs.getMobile());
        requester.setGender(prefs.getGender());
        requester.setEra(prefs.getEra());
        requester.setBuyPlanMonth(prefs.getPlanMonth());
        requester.request(new McbdRequestCallback<Void>() {
            @Override
            public void onNetError(String message) {
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
            }

            @Override
            public void onApiSuccess(Void result) {
            }
        });
    }
}
