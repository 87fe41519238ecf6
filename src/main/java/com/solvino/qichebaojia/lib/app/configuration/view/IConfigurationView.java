package com.solvino.qichebaojia.lib.app.configuration.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationGroupEntity;
import java.util.List;

public interface IConfigurationView extends IBaseView {
    boolean getFooterAddCar();

    void onNetError();

    void onRequestFailed();

    void removeCar(List<CarEntity> cars, List<ConfigurationGroupEntity> configurationGroups, int firstShowingItemPosition);

    void pinCar(CarEntity carEntity, int firstShowingItemPosition, List<CarEntity> cars, List<ConfigurationGroupEntity> configurationGroups);

    void unpinCar(CarEntity carEntity);

    void updateCarList(List<CarEntity> cars);

    void updateConfigurationList(List<ConfigurationGroupEntity> configurationGroups);
}
