package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.io.Serializable;

public class InquirySerialDetailRsp implements Serializable {
    private SerialEntity serial;
    private long maxDecline;

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public long getMaxDecline() {
        return maxDecline;
    }

    public void setMaxDecline(long maxDecline) {
        this.maxDecline = maxDecline;
    }
}
