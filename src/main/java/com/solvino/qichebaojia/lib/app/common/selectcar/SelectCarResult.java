package com.solvino.qichebaojia.lib.app.common.selectcar;

import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.io.Serializable;

/**
 * What was picked: the brand, and the serial and car where the picker went that far (an "all"
 * row leaves the level below it null).
 */
public class SelectCarResult implements Serializable {
    BrandEntity brandEntity;
    SerialEntity serialEntity;
    CarEntity carEntity;

    public BrandEntity getBrandEntity() {
        return brandEntity;
    }

    public SerialEntity getSerialEntity() {
        return serialEntity;
    }

    public CarEntity getCarEntity() {
        return carEntity;
    }
}
