package optimusutils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.model.CarBrandInfo;
import cn.callalin.drunkremind.android.model.CarSerial;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The brands and serials the buyer filtered by lately, the latest first, at most MAX_COUNT each.
 */
public class CarFilterCache {
    private static final String PREFS = "optimus__car_filter_cache";
    private static final int MAX_COUNT = 10;

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static <T> List<T> read(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        List<T> list = json == null ? null : JSON.parseArray(json, type);
        return list != null ? list : new ArrayList<T>();
    }

    public static List<CarBrandInfo> getRecentBrands() {
        return read("brands", CarBrandInfo.class);
    }

    public static List<CarSerial> getRecentSerials() {
        return read("serials", CarSerial.class);
    }

    public static synchronized void addBrand(CarBrandInfo brand) {
        List<CarBrandInfo> brands = getRecentBrands();
        for (int i = brands.size() - 1; i >= 0; i--) {
            if (brand.brand != null && brand.brand.equals(brands.get(i).brand)) {
                brands.remove(i);
            }
        }
        brands.add(0, brand);
        prefs().edit().putString("brands", JSON.toJSONString(brands.subList(0, Math.min(MAX_COUNT, brands.size())))).apply();
    }

    public static synchronized void addSerial(CarSerial serial) {
        List<CarSerial> serials = getRecentSerials();
        for (int i = serials.size() - 1; i >= 0; i--) {
            if (serial.series != null && serial.series.equals(serials.get(i).series)) {
                serials.remove(i);
            }
        }
        serials.add(0, serial);
        prefs().edit().putString("serials", JSON.toJSONString(serials.subList(0, Math.min(MAX_COUNT, serials.size())))).apply();
    }
}
