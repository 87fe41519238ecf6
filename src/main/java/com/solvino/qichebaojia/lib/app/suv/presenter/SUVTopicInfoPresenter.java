package com.solvino.qichebaojia.lib.app.suv.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.suv.view.ISUVTopicView;
import com.solvino.qichebaojia.lib.model.entity.SUVTopicEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.SUVTopicInfoRequester;

/**
 * Loads one SUV topic for its page.
 */
public class SUVTopicInfoPresenter extends BasePresenter<ISUVTopicView> {

    public SUVTopicInfoPresenter(ISUVTopicView view) {
        setView(view);
    }

    public void getTopicInfo(long topicId) {
        new SUVTopicInfoRequester(topicId).request(new McbdRequestCallback<SUVTopicEntity>() {
            @Override
            public void onNetError(String message) {
                getView().onGetTopicInfoFailed(message);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                getView().onGetTopicInfoFailed(errorMessage);
            }

            @Override
            public void onApiSuccess(SUVTopicEntity topic) {
                getView().onGetTopicInfo(topic);
            }
        });
    }
}
