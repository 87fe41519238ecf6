package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class SerialCompareEntity implements Serializable {
    private List seriesList;
    private List compareItemList;
    private List avatarList;
    private int compareUserCount;
    private List videoList;

    public List getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List seriesList) {
        this.seriesList = seriesList;
    }

    public List getCompareItemList() {
        return compareItemList;
    }

    public void setCompareItemList(List compareItemList) {
        this.compareItemList = compareItemList;
    }

    public List getAvatarList() {
        return avatarList;
    }

    public void setAvatarList(List avatarList) {
        this.avatarList = avatarList;
    }

    public int getCompareUserCount() {
        return compareUserCount;
    }

    public void setCompareUserCount(int compareUserCount) {
        this.compareUserCount = compareUserCount;
    }

    public List getVideoList() {
        return videoList;
    }

    public void setVideoList(List videoList) {
        this.videoList = videoList;
    }
}
