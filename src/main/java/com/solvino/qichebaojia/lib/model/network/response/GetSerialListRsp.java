package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A brand's serials in their groups (by maker).
 */
public class GetSerialListRsp implements Serializable {
    private List<SerialGroup> groupList;

    public List<SerialGroup> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<SerialGroup> groupList) {
        this.groupList = groupList;
    }

    public static class SerialGroup implements Serializable {
        private String groupName;
        private List<SerialEntity> serialList;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<SerialEntity> getSerialList() {
            return serialList;
        }

        public void setSerialList(List<SerialEntity> serialList) {
            this.serialList = serialList;
        }
    }
}
