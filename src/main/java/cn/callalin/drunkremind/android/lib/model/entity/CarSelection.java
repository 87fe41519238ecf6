/*
 * Pairs a car's info with a checked flag that starts false, so a list can mark which cars are
 * selected.
 */
package cn.callalin.drunkremind.android.lib.model.entity;

import cn.callalin.drunkremind.android.model.CarInfo;

public class CarSelection {
    private boolean checked = false;
    private CarInfo carInfo;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }
}
