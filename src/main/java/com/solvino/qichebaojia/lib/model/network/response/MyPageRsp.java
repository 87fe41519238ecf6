package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;

import java.io.Serializable;

public class MyPageRsp implements Serializable {
    private EntranceEntity operation;

    public EntranceEntity getOperation() {
        return operation;
    }

    public void setOperation(EntranceEntity operation) {
        this.operation = operation;
    }
}
