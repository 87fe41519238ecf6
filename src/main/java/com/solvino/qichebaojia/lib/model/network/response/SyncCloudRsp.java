package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;

public class SyncCloudRsp implements Serializable {
    private String syncTag;

    public String getSyncTag() {
        return syncTag;
    }

    public void setSyncTag(String syncTag) {
        this.syncTag = syncTag;
    }
}
