package com.solvino.qichebaojia.lib.app.common.image.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.CarImageEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.List;

public interface IImageDetailView extends IBaseView {
    void onGetImageList(List<CarImageEntity> carImageEntityList, long categoryId, long start, long end);

    void onGetImageListError(int errorCode, String msg, long categoryId, long start, long end);

    void onGetSerialInfo(SerialEntity serialEntity);
}
