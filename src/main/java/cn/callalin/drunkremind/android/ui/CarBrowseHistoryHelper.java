package cn.callalin.drunkremind.android.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.model.CarBrowseHistoryEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The ids of the cars the user viewed, the latest first, at most MAX_COUNT.
 */
public class CarBrowseHistoryHelper {
    private static final String PREFS = "optimus__car_browse_history";
    private static final String KEY_IDS = "car_ids";
    private static final int MAX_COUNT = 50;
    private static final CarBrowseHistoryHelper INSTANCE = new CarBrowseHistoryHelper();

    public static CarBrowseHistoryHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private List<Long> readIds() {
        List<Long> ids = new LinkedList<>();
        String saved = prefs().getString(KEY_IDS, "");
        if (!TextUtils.isEmpty(saved)) {
            for (String id : saved.split(",")) {
                ids.add(Long.parseLong(id));
            }
        }
        return ids;
    }

    public synchronized void add(long carId) {
        List<Long> ids = readIds();
        ids.remove(carId);
        ids.add(0, carId);
        while (ids.size() > MAX_COUNT) {
            ids.remove(ids.size() - 1);
        }
        prefs().edit().putString(KEY_IDS, TextUtils.join(",", ids)).apply();
    }

    public synchronized List<CarBrowseHistoryEntity> getRecent(int count) {
        List<CarBrowseHistoryEntity> recent = new ArrayList<>();
        for (Long id : readIds()) {
            if (recent.size() >= count) {
                break;
            }
            CarBrowseHistoryEntity entity = new CarBrowseHistoryEntity();
            entity.carid = id;
            recent.add(entity);
        }
        return recent;
    }
}
