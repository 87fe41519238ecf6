package cn.callalin.drunkremind.android.lib.homepage;

import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.List;

/**
 * The super-sale section of the home page: its cars.
 */
public class SuperSaleItem {
    private final List<CarInfo> carList;

    public SuperSaleItem(List<CarInfo> carList) {
        this.carList = carList;
    }

    public List<CarInfo> getCarList() {
        return carList;
    }
}
