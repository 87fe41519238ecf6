package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class ConfigurationGroupEntity implements Serializable {
    private List<ConfigurationCellEntity> list;
    private String groupName;
    private String groupId;

    public List<ConfigurationCellEntity> getList() {
        return list;
    }

    public void setList(List<ConfigurationCellEntity> list) {
        this.list = list;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
