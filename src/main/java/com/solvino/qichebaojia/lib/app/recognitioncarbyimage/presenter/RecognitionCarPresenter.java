package com.solvino.qichebaojia.lib.app.recognitioncarbyimage.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.recognitioncarbyimage.view.IRecognitionCarView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.RecognitionCarGetCarByImageRequester;
import com.solvino.qichebaojia.lib.model.network.response.GetCarByImageRsp;

/**
 * Sends a photo (encoded) to be recognised and tells the view which serials it shows.
 */
public class RecognitionCarPresenter extends BasePresenter<IRecognitionCarView> {

    public void recognitionCar(String image) {
        new RecognitionCarGetCarByImageRequester(image).request(new McbdRequestCallback<GetCarByImageRsp>() {
            @Override
            public void onApiSuccess(GetCarByImageRsp data) {
                getView().onRecognitionCarSuccess(data);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onRecognitionCarFailed(errorCode, message);
            }

            @Override
            public void onNetError(String message) {
                getView().onRecognitionCarNetError();
            }
        });
    }
}
