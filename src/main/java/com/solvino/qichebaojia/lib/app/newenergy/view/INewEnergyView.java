package com.solvino.qichebaojia.lib.app.newenergy.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.network.response.NewEnergyRsp;

import java.util.List;

public interface INewEnergyView extends IBaseView {
    void onGetHotBrand(List<BrandEntity> brandList);

    void onGetHotBrandError(int errorCode, String errorMessage);

    void onGetDataSuccess(NewEnergyRsp data, int dataSortType, long requestId);

    void onGetDataError(int dataSortType, long requestId);

    void onGetDataNetError(int dataSortType, long requestId);
}
