package cn.callalin.drunkremind.android.lib.model.entity;

import cn.callalin.drunkremind.android.model.CarBrandInfo;

import java.io.Serializable;
import java.util.List;

public class BrandRecommendation implements Serializable {
    private List<CarBrandInfo> brandList;

    public List<CarBrandInfo> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<CarBrandInfo> brandList) {
        this.brandList = brandList;
    }

    public BrandRecommendation(List<CarBrandInfo> brandList) {
        this.brandList = brandList;
    }
}
