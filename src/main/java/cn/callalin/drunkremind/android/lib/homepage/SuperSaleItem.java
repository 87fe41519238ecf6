package cn.callalin.drunkremind.android.lib.homepage;

import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The bargain cars of the home page.
 */
public class SuperSaleItem {
    private final List<CarInfo> carList;

    public SuperSaleItem(List<CarInfo> carList) {
        this.carList = carList != null ? carList : new ArrayList<CarInfo>();
    }

    public List<CarInfo> getCarList() {
        return carList;
    }
}
