package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;

import java.io.Serializable;
import java.util.List;

public class CarListRsp implements Serializable {
    private List<CarGroupEntity> groupList;

    public List<CarGroupEntity> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<CarGroupEntity> groupList) {
        this.groupList = groupList;
    }
}
