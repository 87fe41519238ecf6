package cn.callalin.android.saturn.core.api.data.form;

import java.io.Serializable;

/**
 * 发帖时附带的车辆
 */
public class CarForm implements Serializable {

    private long carId;
    private String carName;

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }
}
