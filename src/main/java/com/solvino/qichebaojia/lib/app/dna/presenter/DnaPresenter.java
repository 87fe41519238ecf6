package com.solvino.qichebaojia.lib.app.dna.presenter;

import cn.callalin.android.core.utils.ParseUtils;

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
        // The price range is kept as "min-max" in ten thousands, 0 for no bound.
        String[] range = prefs.getPriceRange() == null ? new String[0] : prefs.getPriceRange().split("-");
        if (range.length == 2) {
            requester.setMinPrice(ParseUtils.parseLong(range[0], 0L) * 10000);
            requester.setMaxPrice(ParseUtils.parseLong(range[1], 0L) * 10000);
        }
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
