package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;

import java.io.Serializable;
import java.util.List;

public class CarComprehensiveCompareRsp implements Serializable {
    private List<CarEntity> carList;
    private List<CarComprehensiveCompareEntity> compareList;

    public List<CarEntity> getCarList() {
        return carList;
    }

    public void setCarList(List<CarEntity> carList) {
        this.carList = carList;
    }

    public List<CarComprehensiveCompareEntity> getCompareList() {
        return compareList;
    }

    public void setCompareList(List<CarComprehensiveCompareEntity> compareList) {
        this.compareList = compareList;
    }
}
