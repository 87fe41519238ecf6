package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.io.Serializable;

public class GetCarByImageItem implements Serializable {
    private SerialEntity serial;

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }
}
