package com.solvino.qichebaojia.lib.app.history.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import java.util.List;

public interface IHistoryView extends IBaseView {
    void updateHistorySerialList(List<SerialEntity> serialEntityList);

    void updateHistoryCarList(List<CarEntity> carEntityList);

    void updateHistorySerialListFailed();

    void updateHistoryCarListFailed();

    void showLoading();

    void netError();
}
