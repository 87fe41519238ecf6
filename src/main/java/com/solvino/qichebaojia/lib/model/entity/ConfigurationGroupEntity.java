package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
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

    public void addCellEntity(ConfigurationCellEntity cellEntity) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(cellEntity);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConfigurationGroupEntity)) {
            return false;
        }
        String otherId = ((ConfigurationGroupEntity) o).groupId;
        return groupId == null ? otherId == null : groupId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return groupId == null ? 0 : groupId.hashCode();
    }
}
