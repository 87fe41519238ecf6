package cn.callalin.drunkremind.android.utils;

import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.drunkremind.android.ui.CarBrowseHistoryHelper;

public class CarViewUtils {
    /**
     * Adds a viewed car to the browse history; an id that is not a number is not kept.
     */
    public static void recordCarView(String carId) {
        long id = ParseUtils.parseLong(carId, -1L);
        if (id > 0) {
            CarBrowseHistoryHelper.getInstance().add(id);
        }
    }
}
