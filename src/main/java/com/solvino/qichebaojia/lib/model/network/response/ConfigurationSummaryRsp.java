package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.io.Serializable;
import java.util.List;

public class ConfigurationSummaryRsp implements Serializable {
    private List<CarEntity> carList;
    private List<Group> groupList;
    private long minPrice;
    private long maxPrice;
    private SerialEntity serial;
    private int spaceScore;
    private int powerScore;
    private int manipulateScore;
    private int securityScore;
    private int fuelScore;
    private int configScore;

    public List<CarEntity> getCarList() {
        return carList;
    }

    public void setCarList(List<CarEntity> carList) {
        this.carList = carList;
    }

    public List<Group> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<Group> groupList) {
        this.groupList = groupList;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public int getSpaceScore() {
        return spaceScore;
    }

    public void setSpaceScore(int spaceScore) {
        this.spaceScore = spaceScore;
    }

    public int getPowerScore() {
        return powerScore;
    }

    public void setPowerScore(int powerScore) {
        this.powerScore = powerScore;
    }

    public int getManipulateScore() {
        return manipulateScore;
    }

    public void setManipulateScore(int manipulateScore) {
        this.manipulateScore = manipulateScore;
    }

    public int getSecurityScore() {
        return securityScore;
    }

    public void setSecurityScore(int securityScore) {
        this.securityScore = securityScore;
    }

    public int getFuelScore() {
        return fuelScore;
    }

    public void setFuelScore(int fuelScore) {
        this.fuelScore = fuelScore;
    }

    public int getConfigScore() {
        return configScore;
    }

    public void setConfigScore(int configScore) {
        this.configScore = configScore;
    }

    public static class Group implements Serializable {
        private String icon;
        private String name;
        private List<Category> categoryList;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Category> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<Category> categoryList) {
            this.categoryList = categoryList;
        }
    }

    public static class Category implements Serializable {
        private String categoryName;
        private List<CategoryItem> valueList;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<CategoryItem> getValueList() {
            return valueList;
        }

        public void setValueList(List<CategoryItem> valueList) {
            this.valueList = valueList;
        }
    }

    public static class CategoryItem implements Serializable {
        private String value;
        private List<Long> carIdList;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<Long> getCarIdList() {
            return carIdList;
        }

        public void setCarIdList(List<Long> carIdList) {
            this.carIdList = carIdList;
        }
    }
}
