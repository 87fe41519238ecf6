/*
 * Holds the area list loaded from AreaDBUtils and answers name-by-code and area-by-name lookups
 * against it. The singleton constructor starts a background load through CallalinConfig.execute.
 * While the list is still empty, each lookup calls init again and returns null, so callers get
 * results only after a load has finished. The loading flag stops a second load from being queued
 * while one is in flight.
 */
package app.inquiry.area;

import android.support.annotation.NonNull;

import app.location.CityLocationManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.selectcity.Area;

import java.util.List;

import area.AreaDBUtils;

public class CityAreaLookup {

    private static class InstanceHolder {
        private static final CityAreaLookup instance = new CityAreaLookup();
    }

    public static CityAreaLookup getInstance() {
        return InstanceHolder.instance;
    }

    private volatile List<Area> areaList;
    private volatile boolean loading;

    private CityAreaLookup() {
        loading = false;
        init();
    }

    /**
     * Synchronized together with the loading flag so that only one load task is pending at a time.
     * loading is cleared inside the task, so a load that produced an empty list can be retried on
     * the next lookup.
     */
    private synchronized void init() {
        if (CollectionUtils.isEmpty(areaList)
                && !loading) {
            loading = true;
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    areaList = AreaDBUtils.loadAreaList();
                    loading = false;
                }
            });
        }
    }

    public String getAreaName(String areaCode) {
        if (CollectionUtils.isEmpty(areaList)) {
            init();
            return null;
        }
        if (StringUtils.isEmpty(areaCode))
            return null;

        for (Area area : areaList) {
            if (areaCode.equals(area.getAreaCode())) {
                return area.getAreaName();
            }
        }
        return null;
    }

    public Area findAreaByName(String areaName) {
        if (CollectionUtils.isEmpty(areaList)) {
            init();
            return null;
        }

        if (StringUtils.isEmpty(areaName)) {
            return null;
        }

        areaName = stripCitySuffix(areaName);
        // A name equal to the current located city, with the suffix ignored on both sides, counts
        // as no area and yields null.
        if (areaName.equals(stripCitySuffix(CityLocationManager.getInstance().getCityName()))) {
            return null;
        }

        for (Area area : areaList) {
            String name = area.getAreaName();
            if (name != null) {
                // Both sides are stripped, so an area stored with the suffix matches a query
                // without it, and the reverse.
                String validAreaName = stripCitySuffix(name);
                if (validAreaName.equals(areaName)) {
                    return area;
                }
            }
        }
        return null;
    }

    // Removes a trailing "市" (city) suffix so names compare equally with or without it.
    @NonNull
    private String stripCitySuffix(@NonNull String areaName) {
        String city = areaName;
        int len = city.length();
        if (city.endsWith("市")) {
            city = city.substring(0, len - 1);
        }
        return city;
    }
}
