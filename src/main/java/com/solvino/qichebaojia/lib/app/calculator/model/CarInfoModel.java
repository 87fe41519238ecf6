package com.solvino.qichebaojia.lib.app.calculator.model;

import java.io.Serializable;

/**
 * The car a price calculation is for: its model and serial, model year and total price.
 */
public class CarInfoModel implements Serializable {
    private long serialId;
    private String serialName;
    private long carTypeId;
    private String carTypeName;
    private String year;
    private long totalPrice;

    public long getSerialId() {
        return serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public long getCarTypeId() {
        return carTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getYear() {
        return year;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public static class Builder {
        private final CarInfoModel model = new CarInfoModel();

        public Builder serialId(long serialId) {
            model.serialId = serialId;
            return this;
        }

        public Builder serialName(String serialName) {
            model.serialName = serialName;
            return this;
        }

        public Builder carTypeId(long carTypeId) {
            model.carTypeId = carTypeId;
            return this;
        }

        public Builder carTypeName(String carTypeName) {
            model.carTypeName = carTypeName;
            return this;
        }

        public Builder year(String year) {
            model.year = year;
            return this;
        }

        public Builder totalPrice(long totalPrice) {
            model.totalPrice = totalPrice;
            return this;
        }

        public CarInfoModel build() {
            return model;
        }
    }
}
