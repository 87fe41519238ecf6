package com.solvino.qichebaojia.lib.model.network.response.tpc;

import java.io.Serializable;

public class ThirdPartyClueFlowAfterRsp implements Serializable {
    private int type;
    private boolean onClickRequest;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isOnClickRequest() {
        return onClickRequest;
    }

    public void setOnClickRequest(boolean onClickRequest) {
        this.onClickRequest = onClickRequest;
    }
}
