package kg;

import app.location.CityLocationManager;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;

/**
 * The city the app stands in now, as the location manager knows it.
 */
public class CityManager {

    public static LocationModel getCurrentCity() {
        return CityLocationManager.getInstance().getCurrentLocation();
    }
}
