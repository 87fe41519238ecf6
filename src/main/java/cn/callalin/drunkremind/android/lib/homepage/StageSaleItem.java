package cn.callalin.drunkremind.android.lib.homepage;

import cn.callalin.drunkremind.android.model.CarBrandInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The stage-sale entry of the car list: the brands on offer under the filter's price range in 万
 * (Integer.MIN_VALUE and Integer.MAX_VALUE leave an end open).
 */
public class StageSaleItem {
    private List<CarBrandInfo> carList = new ArrayList<>();
    private int minPrice = Integer.MIN_VALUE;
    private int maxPrice = Integer.MAX_VALUE;

    public StageSaleItem(List<CarBrandInfo> carList) {
        setCarList(carList);
    }

    public List<CarBrandInfo> getCarList() {
        return carList;
    }

    public void setCarList(List<CarBrandInfo> carList) {
        this.carList = carList != null ? carList : new ArrayList<CarBrandInfo>();
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }
}
