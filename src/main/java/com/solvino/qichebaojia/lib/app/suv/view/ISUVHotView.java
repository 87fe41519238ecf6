package com.solvino.qichebaojia.lib.app.suv.view;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.List;

public interface ISUVHotView extends IBasePagingView {
    void hideLoading();

    void onGetHotSUVNetError();

    void onGetHotSUVError(int errorRes, String tips);

    void onGetHotSUVSuccess(List<SerialEntity> dataList);

    void onGetMoreHotSUVNetError();

    void onGetMoreHotSUVError(int errorRes, String tips);

    void onGetMoreHotSUVSuccess(List<SerialEntity> dataList);
}
