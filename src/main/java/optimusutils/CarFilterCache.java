package optimusutils;

import cn.callalin.drunkremind.android.model.CarBrandInfo;
import cn.callalin.drunkremind.android.model.CarSerial;

import java.util.ArrayList;
import java.util.List;

/**
 * The brands and serials last picked in the used-car filter, most recent first.
 */
public class CarFilterCache {
    private static final List<CarBrandInfo> RECENT_BRANDS = new ArrayList<>();
    private static final List<CarSerial> RECENT_SERIALS = new ArrayList<>();

    private CarFilterCache() {
    }

    public static synchronized List<CarBrandInfo> getRecentBrands() {
        return new ArrayList<>(RECENT_BRANDS);
    }

    public static synchronized List<CarSerial> getRecentSerials() {
        return new ArrayList<>(RECENT_SERIALS);
    }
}
