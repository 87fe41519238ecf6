package cn.callalin.drunkremind.android.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class CarIdUtils {
    private CarIdUtils() {
    }

    /**
     * The valid (positive) ids once each, in their first order.
     */
    public static List<Long> filterCarIds(List<Long> carIds) {
        LinkedHashSet<Long> ids = new LinkedHashSet<>();
        if (carIds != null) {
            for (Long id : carIds) {
                if (id != null && id > 0) {
                    ids.add(id);
                }
            }
        }
        return new ArrayList<>(ids);
    }
}
