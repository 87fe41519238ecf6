package com.solvino.qichebaojia.lib.model.network.response.tpc;

import java.io.Serializable;

public class ThirdPartyClueChangeRsp implements Serializable {
    private int defaultDealerChecked;

    public int getDefaultDealerChecked() {
        return defaultDealerChecked;
    }

    public void setDefaultDealerChecked(int defaultDealerChecked) {
        this.defaultDealerChecked = defaultDealerChecked;
    }
}
