package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationEntity;

import java.io.Serializable;
import java.util.List;

public class GetConfigurationListRsp implements Serializable {
    private List<CarEntity> carList;
    private List<ConfigurationEntity> itemList;

    public List<CarEntity> getCarList() {
        return carList;
    }

    public void setCarList(List<CarEntity> carList) {
        this.carList = carList;
    }

    public List<ConfigurationEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<ConfigurationEntity> itemList) {
        this.itemList = itemList;
    }
}
