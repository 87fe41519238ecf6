package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class FuncItem implements Serializable {
    private String actionUrl;
    private String entrancePage1Point;
    private String name;
    private String entrancePage2Point;
    private String iconUrl;
    private String localIconUrl;
    private Long id;
    private boolean showRed;

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getEntrancePage1Point() {
        return entrancePage1Point;
    }

    public void setEntrancePage1Point(String entrancePage1Point) {
        this.entrancePage1Point = entrancePage1Point;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEntrancePage2Point() {
        return entrancePage2Point;
    }

    public void setEntrancePage2Point(String entrancePage2Point) {
        this.entrancePage2Point = entrancePage2Point;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isShowRed() {
        return showRed;
    }

    public void setShowRed(boolean showRed) {
        this.showRed = showRed;
    }
}
