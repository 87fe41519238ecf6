package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class CallPhoneExtraParam implements Serializable {
    public long serialId;
    public long carId;
    public long dealerId;

    public CallPhoneExtraParam(long serialId, long carId, long dealerId) {
        this.serialId = serialId;
        this.carId = carId;
        this.dealerId = dealerId;
    }
}
