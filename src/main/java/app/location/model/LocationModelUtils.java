/*
 * Converts location results into LocationModel objects and defines the fallback city and how to
 * recognise it.
 */
package app.location.model;

import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;

import com.alibaba.fastjson.JSON;

public class LocationModelUtils {
    /**
     * Copies nine fields one to one; a null input yields null rather than an empty model.
     */
    public static LocationModel toLocationModel(LocationInfo info) {
        LocationModel result = null;
        if (info != null) {
            result = new LocationModel();
            result.setCityCode(info.getCityCode());
            result.setCityName(info.getCityName());
            result.setAddress(info.getAddress());
            result.setDistrict(info.getDistrict());
            result.setLatitude(info.getLatitude());
            result.setLongitude(info.getLongitude());
            result.setProvince(info.getProvince());
            result.setRadius(info.getRadius());
            result.setResultTime(info.getResultTime());
        }
        return result;
    }

    // 默认北京
    public static LocationModel getDefaultLocation() {
        LocationModel defaultLocation = new LocationModel();
        defaultLocation.setCityName("北京市");
        defaultLocation.setCityCode("110000");
        return defaultLocation;
    }

    public static boolean isDefaultLocation(LocationModel locationModel) {
        if (locationModel == null) {
            return false;
        }

        // A model counts as default only when its whole JSON tree equals that of a fresh default,
        // which carries just the name "北京市" and its code. Any other field with a serialized value
        // makes it differ.
        return JSON.toJSON(locationModel).equals(JSON.toJSON(getDefaultLocation()));
    }
}
