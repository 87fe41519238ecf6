package com.solvino.qichebaojia.lib.app.newcar.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.NewCarListGroup;

import java.util.List;

public interface INewCarView extends IBaseView {
    void showLoading();

    void netError();

    void updateListFailed();

    void updateList(List<NewCarListGroup> list);
}
