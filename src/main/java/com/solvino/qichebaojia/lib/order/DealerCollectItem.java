package com.solvino.qichebaojia.lib.order;

import java.io.Serializable;

public class DealerCollectItem implements Serializable {
    private long dealerId;
    private boolean defaultChecked;
    private String dealerAreaCode;

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }

    public String getDealerAreaCode() {
        return dealerAreaCode;
    }

    public void setDealerAreaCode(String dealerAreaCode) {
        this.dealerAreaCode = dealerAreaCode;
    }
}
