package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class EntranceInfo implements Serializable {
    private String id;
    private String title;
    private String iconUrl;
    private String localIconUrl;
    private String value;
    private String type;
    private boolean showRed;
    private String entrancePage1Point;
    private String entrancePage2Point;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLocalIconUrl() {
        return localIconUrl;
    }

    public void setLocalIconUrl(String localIconUrl) {
        this.localIconUrl = localIconUrl;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShowRed() {
        return showRed;
    }

    public void setShowRed(boolean showRed) {
        this.showRed = showRed;
    }

    public String getEntrancePage1Point() {
        return entrancePage1Point;
    }

    public void setEntrancePage1Point(String entrancePage1Point) {
        this.entrancePage1Point = entrancePage1Point;
    }

    public String getEntrancePage2Point() {
        return entrancePage2Point;
    }

    public void setEntrancePage2Point(String entrancePage2Point) {
        this.entrancePage2Point = entrancePage2Point;
    }
}
