package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;

public class GetFinancialPlanInfoRsp implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
