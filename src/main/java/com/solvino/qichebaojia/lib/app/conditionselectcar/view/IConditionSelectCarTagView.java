package com.solvino.qichebaojia.lib.app.conditionselectcar.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.SearchCarConditionEntity;

import java.util.List;

public interface IConditionSelectCarTagView extends IBaseView {
    void onGetTagListNetError(String msg);

    void onGetTagListError(int errorCode, String msg);

    void onGetTagList(List<SearchCarConditionEntity> searchCarConditionEntities);
}
