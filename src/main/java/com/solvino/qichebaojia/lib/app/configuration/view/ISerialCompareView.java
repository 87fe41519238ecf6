package com.solvino.qichebaojia.lib.app.configuration.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.SerialCompareEntity;

public interface ISerialCompareView extends IBaseView {
    void onGetSerialCompareNetError();

    void onGetSerialCompareError();

    void onGetSerialCompare(SerialCompareEntity serialCompareEntity);
}
