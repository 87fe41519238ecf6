package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class AudioSerialGroup implements Serializable {
    private String groupName;
    private List<AudioSerial> itemList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * The index letter of the group: the first character of its name, upper-cased.
     */
    public String getFirstLetter() {
        return groupName == null || groupName.isEmpty() ? "#" : groupName.substring(0, 1).toUpperCase();
    }

    public List<AudioSerial> getItemList() {
        return itemList;
    }

    public void setItemList(List<AudioSerial> itemList) {
        this.itemList = itemList;
    }

    /**
     * A serial of the group and how many voice reviews it has.
     */
    public static class AudioSerial implements Serializable {
        private SerialEntity serial;
        private int audioCount;

        public SerialEntity getSerial() {
            return serial;
        }

        public void setSerial(SerialEntity serial) {
            this.serial = serial;
        }

        public int getAudioCount() {
            return audioCount;
        }

        public void setAudioCount(int audioCount) {
            this.audioCount = audioCount;
        }
    }
}
