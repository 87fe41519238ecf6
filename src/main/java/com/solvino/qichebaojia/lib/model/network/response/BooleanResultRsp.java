package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;

public class BooleanResultRsp implements Serializable {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
