package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;

public class ReputationRsp implements Serializable {
    private boolean hasMore;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
