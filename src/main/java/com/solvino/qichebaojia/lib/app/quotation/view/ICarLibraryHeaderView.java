package com.solvino.qichebaojia.lib.app.quotation.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.FuncDescriptionEntity;

import java.util.List;

public interface ICarLibraryHeaderView extends IBaseView {
    void updateTag(List<EntranceInfo> entranceInfoList);

    void updateChooseCarCount(CarCountByConditionEntity carCountEntity);

    void onGetTopBannerAd();

    void onGetFuncEntranceList(List<EntranceInfo> list);

    void onGetFuncDescriptionList(List<FuncDescriptionEntity> descriptionEntities);
}
