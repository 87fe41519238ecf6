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
     * unless the user chose a place or a city or the screen has finished by then. A city picked on
     * the main screen is saved without coordinates; the default and a located city are not.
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
                        LocationModel current = CityLocationManager.getInstance().getCurrentLocation();
                        boolean picked = !CityLocationManager.getInstance().isDefaultLocation()
                                && current.getLatitude() == 0 && current.getLongitude() == 0;
                        if (!activity.isFinishing() && !CityLocationManager.getInstance().isUserSelected() && !picked) {
                            CityLocationManager.getInstance().updateLocation(location);
                        }
                    }
                });
            }
        });
    }
}
