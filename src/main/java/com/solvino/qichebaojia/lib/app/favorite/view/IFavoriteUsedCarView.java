package com.solvino.qichebaojia.lib.app.favorite.view;

import cn.callalin.drunkremind.android.model.CarFavoriteEntity;

import java.util.List;

public interface IFavoriteUsedCarView extends IFavoriteView {
    void updateUsedCarFavoriteListFailed();

    void updateUsedCarFavoriteList(List<CarFavoriteEntity> entityList);
}
