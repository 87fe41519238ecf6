/*
 * Base JSON request that targets the Mars API host with a fixed sign key and adds the stored city
 * code, a latitude and a longitude to the parameters of every request.
 */
package requestbuilder;

import app.location.CityLocationManager;
import cn.callalin.android.core.location.LocationUtils;
import cn.callalin.android.mars.core.api.MarsApiConfig;
import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;

public abstract class LocationAwareRequest<T> extends JsonRequestBuilder<T> {

    protected static final String KEY_CITY_CODE = "cityCode";
    protected static final String KEY_LATITUDE = "latitude";
    protected static final String KEY_LONGITUDE = "longitude";

    @Override
    protected String getUrlHost() {
        return MarsApiConfig.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    protected void buildParams(Params params) {
        super.buildParams(params);

        params.put(KEY_CITY_CODE, CityLocationManager.getInstance().getCityCode());

        // Without stored coordinates, use the last known location when it lies in the same city
        params.put(KEY_LATITUDE, LocationUtils.getLastLocation() != null
                && CityLocationManager.getInstance().getCurrentLocation().getLatitude() <= 0
                && CityLocationManager.getInstance().getCityCode().equals(LocationUtils.getLastLocation().getCityCode())
                ? LocationUtils.getLastLocation().getLatitude() : CityLocationManager.getInstance().getCurrentLocation().getLatitude());

        // Same rule as latitude but checked separately, so one coordinate can come from the last
        // location and the other from the stored one. Example: a stored longitude of 0 with a last
        // location in the same city at 116.4 sends 116.4, while a stored longitude of 116.3 is
        // sent as is.
        params.put(KEY_LONGITUDE, LocationUtils.getLastLocation() != null
                && CityLocationManager.getInstance().getCurrentLocation().getLongitude() <= 0
                && CityLocationManager.getInstance().getCityCode().equals(LocationUtils.getLastLocation().getCityCode())
                ? LocationUtils.getLastLocation().getLongitude() : CityLocationManager.getInstance().getCurrentLocation().getLongitude());
    }
}
