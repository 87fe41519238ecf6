package com.solvino.qichebaojia.lib.app.favorite.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;

public interface IFavoriteView extends IBaseView {
    void showLoading();

    void hideLoading();

    void netError();
}
