package com.solvino.qichebaojia.lib.app.recognitioncarbyimage.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.network.response.GetCarByImageRsp;

public interface IRecognitionCarView extends IBaseView {
    void onRecognitionCarSuccess(GetCarByImageRsp getCarByImageRsp);

    void onRecognitionCarNetError();

    void onRecognitionCarFailed(int errorCode, String errorInfo);
}
