package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class NewCarListGroup implements Serializable {
    private List<SerialNewCarEntity> list;
    private String groupName;

    public List<SerialNewCarEntity> getList() {
        return list;
    }

    public void setList(List<SerialNewCarEntity> list) {
        this.list = list;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
