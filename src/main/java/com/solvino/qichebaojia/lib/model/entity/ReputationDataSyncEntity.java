package com.solvino.qichebaojia.lib.model.entity;

import com.solvino.qichebaojia.lib.model.network.response.ReputationRsp;

import java.io.Serializable;
import java.util.List;

public class ReputationDataSyncEntity implements Serializable {
    private List<ReputationEntity> reputationList;
    private ReputationRsp reputationRsp;

    public List<ReputationEntity> getReputationList() {
        return reputationList;
    }

    public void setReputationList(List<ReputationEntity> reputationList) {
        this.reputationList = reputationList;
    }

    public ReputationRsp getReputationRsp() {
        return reputationRsp;
    }

    public void setReputationRsp(ReputationRsp reputationRsp) {
        this.reputationRsp = reputationRsp;
    }
}
