package com.solvino.qichebaojia.lib.app.favorite.view;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;

import java.util.List;

public interface IFavoriteCarView extends IFavoriteView {
    void updateFavoriteCarListFailed();

    void updateFavoriteCarList(List<CarEntity> carEntityList);
}
