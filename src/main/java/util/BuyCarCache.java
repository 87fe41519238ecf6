package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.List;

/**
 * The car list's last filter: brand, series, labels and level.
 */
public class BuyCarCache {
    private static final String PREFS = "optimus__buy_car_cache";

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveBrand(int brandId, String brandName) {
        prefs().edit().putInt("brand_id", brandId).putString("brand_name", brandName).apply();
    }

    public static void saveSeries(int seriesId, String seriesName) {
        prefs().edit().putInt("series_id", seriesId).putString("series_name", seriesName).apply();
    }

    public static void saveLabels(List<String> labels) {
        prefs().edit().putString("labels", labels != null ? TextUtils.join(",", labels) : null).apply();
    }

    public static void saveLevel(String level) {
        prefs().edit().putString("level", level).apply();
    }
}
