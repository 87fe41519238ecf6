package com.solvino.qichebaojia.lib.app.configuration.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationGroupEntity;

import java.util.List;

public interface IConfigurationCarView extends IBaseView {
    void onNetError();

    void onRequestFailed();

    void updateCarList(CarEntity carEntity);

    void updateConfigurationList(List<ConfigurationGroupEntity> allCartypeConfigurationList);
}
