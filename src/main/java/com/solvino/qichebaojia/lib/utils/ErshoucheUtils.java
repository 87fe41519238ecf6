package com.solvino.qichebaojia.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.lib.buycar.BuyCarListActivity;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.lib.detail.BuyCarDetailActivity;

/**
 * Opens the used car part: a used car's page, or the list filtered by brand, serial and price
 * (a price of -1 leaves that end open).
 */
public class ErshoucheUtils {

    public static void openErshoucheCarDetail(String carId, String brandName, String seriesName) {
        Context context = CallalinConfig.getCurrentActivity();
        if (context != null && !TextUtils.isEmpty(carId)) {
            BuyCarDetailActivity.launch(context, carId);
        }
    }

    public static void openErshoucheCarList(int brandId, String brandName, int seriesId, String seriesName,
                                            int minPrice, int maxPrice) {
        openErshoucheCarList(brandId, brandName, seriesId, seriesName, minPrice, maxPrice, null, null, null);
    }

    public static void openErshoucheCarList(int brandId, String brandName, int seriesId, String seriesName,
                                            int minPrice, int maxPrice, String cityCode, String cityName, String from) {
        Context context = CallalinConfig.getCurrentActivity();
        if (context == null) {
            return;
        }
        FilterParam param = new FilterParam();
        if (brandId > 0) {
            param.setBrandId(brandId);
            param.setBrandName(brandName);
        }
        if (seriesId > 0) {
            param.setSeriesId(seriesId);
            param.setSeriesName(seriesName);
        }
        if (minPrice >= 0) {
            param.setMinPrice(minPrice);
        }
        if (maxPrice >= 0) {
            param.setMaxPrice(maxPrice);
        }
        BuyCarListActivity.launch(context, param, cityCode, cityName);
    }
}
