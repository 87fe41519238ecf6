package com.solvino.qichebaojia.lib.app.favorite.view;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.List;

public interface IFavoriteSerialView extends IFavoriteView {
    void updateFavoriteSerialListFailed();

    void updateFavoriteSerialList(List<SerialEntity> serialEntityList);
}
