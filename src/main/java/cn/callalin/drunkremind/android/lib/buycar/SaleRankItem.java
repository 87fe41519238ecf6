package cn.callalin.drunkremind.android.lib.buycar;

import cn.callalin.drunkremind.android.lib.model.entity.SeriesSaleRankEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The best-selling series of a city within a price range in 万.
 */
public class SaleRankItem {
    private final List<SeriesSaleRankEntity> items = new ArrayList<>();
    private String cityName;
    private int minPrice;
    private int maxPrice;

    public List<SeriesSaleRankEntity> getItems() {
        return items;
    }

    public void setItems(List<SeriesSaleRankEntity> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public boolean hasData() {
        return !items.isEmpty();
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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
