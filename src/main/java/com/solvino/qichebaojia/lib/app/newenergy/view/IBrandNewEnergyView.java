package com.solvino.qichebaojia.lib.app.newenergy.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.network.response.BrandNewEnergyRsp;

public interface IBrandNewEnergyView extends IBaseView {
    void onGetBrandNewEnergy(BrandNewEnergyRsp brandNewEnergyRsp);

    void onGetBrandNewEnergyError(int code, String msg);

    void onGetBrandNewEnergyNetError(String exceptionMsg);
}
