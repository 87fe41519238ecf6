package location;

import android.app.Activity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;

import app.location.CityLocationManager;
import app.location.model.LocationModelUtils;

public class LocationHelper {

    private LocationHelper() {
    }

    /**
     * Locates the device once on a worker thread. A fix with a city moves the current city to it,
     * unless the user chose a city or the screen has finished by then.
     */
    public static void attach(final Activity activity) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final LocationModel location = LocationModelUtils.toLocationModel(LocationUtils.getCurrentLocation());
                if (location == null || StringUtils.isEmpty(location.getCityCode()) || StringUtils.isEmpty(location.getCityName())) {
                    return;
                }
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing() && !CityLocationManager.getInstance().isUserSelected()) {
                            CityLocationManager.getInstance().updateLocation(location);
                        }
                    }
                });
            }
        });
    }
}
