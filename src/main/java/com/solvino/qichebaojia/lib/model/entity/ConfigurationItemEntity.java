package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class ConfigurationItemEntity implements Serializable {
    private String name;
    private String extraData;
    private boolean showAskFloorPriceBtn;
    private long id;
    private boolean bold;
    private boolean different;
    private long carId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public boolean isShowAskFloorPriceBtn() {
        return showAskFloorPriceBtn;
    }

    public void setShowAskFloorPriceBtn(boolean showAskFloorPriceBtn) {
        this.showAskFloorPriceBtn = showAskFloorPriceBtn;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isDifferent() {
        return different;
    }

    public void setDifferent(boolean different) {
        this.different = different;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    /**
     * Two cells are alike when they show the same value: the comparison marks a row different
     * (and 隐藏相同 keeps it) when its cars' values are not all alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConfigurationItemEntity)) {
            return false;
        }
        String other = ((ConfigurationItemEntity) o).name;
        return name == null ? other == null : name.equals(other);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
