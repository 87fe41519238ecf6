package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.view.View;

import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.lib.model.entity.BrandRecommendation;
import cn.callalin.drunkremind.android.model.CarBrandInfo;

import java.util.ArrayList;
import java.util.List;

import app.buycar.util.CarPageUtils;

/**
 * The recommended brands; a tap opens the brand's cars, the end entry (brand -1) all cars.
 */
public class BrandRecommendationBinder extends SectionBinder<BrandRecommendation> {

    public BrandRecommendationBinder(Context context) {
    }

    @Override
    protected String title(BrandRecommendation item) {
        return "热门品牌";
    }

    @Override
    protected List<String> lines(BrandRecommendation item) {
        List<String> lines = new ArrayList<>();
        for (CarBrandInfo brand : item.getBrandList()) {
            lines.add(brand.brand != null && brand.brand == -1 ? "全部品牌" : brand.brandName);
        }
        return lines;
    }

    @Override
    protected void onLineClick(View view, BrandRecommendation item, int index) {
        CarBrandInfo brand = item.getBrandList().get(index);
        FilterParam param = null;
        if (brand.brand != null && brand.brand != -1) {
            param = new FilterParam();
            param.setBrandId(brand.brand);
            param.setBrandName(brand.brandName);
        }
        CarPageUtils.openBuyCarList(view.getContext(), param, -1);
    }
}
