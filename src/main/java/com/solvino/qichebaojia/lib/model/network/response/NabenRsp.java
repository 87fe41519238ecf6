package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;

import java.io.Serializable;
import java.util.List;

public class NabenRsp implements Serializable {
    private List<EntranceEntity> entranceList;
    private List videoEntranceList;

    public List<EntranceEntity> getEntranceList() {
        return entranceList;
    }

    public void setEntranceList(List<EntranceEntity> entranceList) {
        this.entranceList = entranceList;
    }

    public List getVideoEntranceList() {
        return videoEntranceList;
    }

    public void setVideoEntranceList(List videoEntranceList) {
        this.videoEntranceList = videoEntranceList;
    }
}
